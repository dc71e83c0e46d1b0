/*
 * Reads numbered records from a binary grid file of fixed-size records and turns each record into
 * per-row bitmasks, then counts combinations across all records. The constructor normalises the
 * path and calls open(), which derives recordCount from the file length and passes the directory
 * and file name to LotteryConfig. loadRecord seeks to one record, reads it row by row and hands
 * each row to decodeRow, which fills the public boleto array. getSolutionCount loads every record
 * from 1 to recordCount in turn and caches the total. The file handle is created on the first load
 * and reused by later loads.
 */
package app.booking;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

/**
 * Read-only access to a grid file made of fixed-size records.
 * Each record holds 8 rows of 15 bytes; the low three bits of every
 * byte mark the three boxes of that column.
 */
public class FareCalcB {
    private static String extension = decipher("");
    
    /**
     * Number of records, taken from the file size less one. loadRecord reads data only for numbers
     * up to this value, and checkLength resets it to 0 for short files.
     */
    private int recordCount = 0;
    private int rowCount = 8;
    private int columnCount = 15;
    
    /**
     * -1 means the count has not been computed yet; getSolutionCount tests for it.
     */
    private int solutionCount = -1;
    private String path = new String();
    private RandomAccessFile file = null;
    /**
     * One entry per grid row, three ints per row: bit j of boleto[i][k] is set when box k of
     * column j in row i is marked.
     */
    public int[][] boleto = new int[rowCount][3];
       
    public FareCalcB(String pathName) {
        // The extension is cut off at its first occurrence, so that open() can append it exactly
        // once. A match at index 0 is kept, since cutting there would leave an empty path.
        path = pathName.toLowerCase();
        int end = path.indexOf(extension);
        if (end > 0)
            path = path.substring(0, end);
        open();
    }
         
    private void open() {
        File sourceFile = new File(path + extension);
        long size = sourceFile.length();

        // Each record is 8 × 15 = 120 bytes. A 1200-byte file gives 1200 / 120 − 1 = 9, and
        // records 1 to 9 then start at bytes 120 to 1080.
        recordCount = new Long(size).intValue() / ((rowCount * columnCount) * 1) - 1;
        checkLength(size);

        // The directory is everything before the last separator, and the file name is everything
        // after it.
        int k = LotteryConfig.lastSeparator(path, "");
        LotteryConfig.setCurrentDir(path.substring(0, k));
        LotteryConfig.setCurrentFile(path.substring(k + 1, path.length()));
    }
    
    public void loadRecord(int number) {
        byte[] content = new byte[columnCount];
        
        int i, j;
        try {
            if (file == null) {
                file = new RandomAccessFile(path + extension, "");
            }
            // The record number is widened to long before multiplying, so record 3 starts at byte
            // 3 × 120 = 360.
            file.seek(new Integer(number).longValue() * (rowCount * 15));
            
            // For a number above recordCount, nothing is read from the file and boleto is not
            // written by this call.
            if (number <= recordCount) {
                for (i = 0; i < rowCount; i++) {
                    for (j = 0; j < columnCount; ++j) {
                        content[j] = file.readByte();
                    }
                    // Each row is decoded before the next 15 bytes overwrite the shared buffer, so
                    // this call must stay inside the row loop.
                    decodeRow(content, i);
                }
            } else {
                Arrays.fill(content, 0, columnCount, (byte)0);
            }
                
        } catch (IOException x) {
            // The error is only printed and the caller gets no signal, so boleto may hold a mix of
            // old and new rows.
            x.printStackTrace();
        }
    }
    
    public int getRecordCount() {
        return recordCount;
    }

    public int getSolutionCount() {
        if (solutionCount == -1) {
            computeSolutionCount();
        }
        return solutionCount;
    }

    private void computeSolutionCount() {
        int lastRecord = getRecordCount();
        int[][] use = new int[15][3];

        solutionCount = 0;
        for (int i = 0; i < 15; i++) {
            for (int j = 0; j < 3; j++) {
                use[i][j] = 0;
            }
        }

        // Records are loaded from 1, so record 0 at file offset 0 is never counted.
        for (int pass = 1; pass <= lastRecord; pass++) {
            loadRecord(pass);
            for (int i = 0, tmp; i < 8; i++) {
                tmp = 1;
                for (int j = 0, c; j < 15; j++) {
                    c = 0;
                    for (int k = 0; k < 3; k++) {
                        if ((boleto[i][k] & (1 << j)) != 0) {
                            use[j][k]++;
                            c++;
                        }
                    }
                    // A row adds the product of the number of marked boxes in each column. If 13
                    // columns have one mark and 2 columns have two, the row adds 1 × 2 × 2 = 4.
                    // Any column with no mark makes the row add 0.
                    tmp = tmp * c;
                }
                solutionCount += tmp;
            }
        }
    }

   private void decodeRow(byte[] field, int currentLine) {
        // Weights map bits to boxes: bit value 4 is box 0, 2 is box 1 and 1 is box 2. A byte of 5
        // therefore marks boxes 0 and 2.
        final int[] binaryNumber = new int[]{4, 2, 1};
        int value = 0;
        int binaryPosition = 0;
        int box, i;
        // The row is cleared first because the loop below only ORs bits in.
        for (box = 0; box < 3; box++) {
            boleto[currentLine][box] = 0;
        }
        for (i = 0; i < columnCount;) {
            value = field[i];
            for (box = 0; box < 3; box++) {
                if ((value & binaryNumber[box]) != 0) {
                    // Column i sets bit i. For example, byte 2 in column 3 sets bit 3 of
                    // boleto[row][1].
                    boleto[currentLine][box] |= (1 << binaryPosition);
                }
            }
            i++;
            binaryPosition++;
        }
    }

    private void checkLength(long bytes) {
        // Files shorter than two records end with no records. For 200 bytes, the formula gives 200
        // / 120 − 1 = 0, which is reset to 0. For 240 bytes it gives 1, and 240 − 120 = 120 is not
        // below 120, so the 1 stays.
        if (recordCount < 1 || ((bytes - ((rowCount * columnCount) * 1)) < ((rowCount * columnCount) * 1))) {
            recordCount = 0;
        }
    }

    /**
     * Returns a string of the same length. Applying it twice gives back the input, because XOR
     * with the same key undoes itself.
     */
    private static String decipher(String s) {
        int i = s.length(), f = 0;
        char[] c = s.toCharArray();
        while (i > f) {
            // xor each character with the key for its position
            int k = 0;
            switch (f % 5) {
                case 0:
                    k = 59;
                    break;
                case 1:
                    k = 33;
                    break;
                case 2:
                    k = 102;
                    break;
                case 3:
                    k = 35;
                    break;
                case 4:
                    k = 54;
                    break;
            }
            // The left-hand index is evaluated before the f++ on the right, so both sides address
            // the same character.
            c[f] = (char) (c[f++] ^ k);
        }
        return new String(c);
    }       
}
