/*
 * Reads a data set split into a header file and numbered part files, each part a run of four-byte
 * entries, and decodes those entries block by block into boleto_map. The constructor derives
 * basePath from the given name, reads the header's three little-endian 16-bit counts, computes the
 * block totals and checks that every part file exists. readBlock then opens parts on demand
 * through openPart, tracking the open one in currentFile, and fills one boleto_map row per entry
 * through decodeRow. closeStream and closeFile release the header stream and the part file.
 */
package app.booking;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/** representation of Binary file. */
public class BoletoFileReader
{
    /**
     * Part count from the header; the default applies only if the header is never read.
     */
    int fileCount = 9999;
    /**
     * Header value whose quarter is the number of entries in the last part, since each entry is
     * four bytes.
     */
    int offsetB;
    /**
     * Header count subtracted from the entry total to give remainingBlocks.
     */
    int trailerCount;
    byte buffer[] = new byte[4];
    int totalBlocks;  // Total blocks in file
    int remainingBlocks; // Remaining blocks in all files.
    int currentFile;  // Which part file is open.
    public int[][] boleto_map = new int[8][3];    // One row of three bit masks per block entry
    String basePath = new String();
    FileInputStream inputStream;
    RandomAccessFile randomAccessFile = null;
    /**
     * Entries per block, and also the number of boleto_map rows that readBlock writes, so it must
     * not exceed 8.
     */
    private int blockSize = 8;
    /**
     * Left padding for part numbers up to three characters, applied only when pad has characters.
     */
    private String pad = "";
    
    /**
     * basePath is the lowercased name, cut at the first occurrence of the decoded marker when that
     * occurs after the first character.
     */
    public BoletoFileReader(String fn)
    {
        basePath = fn.toLowerCase();
    
        if(basePath.indexOf(decode("")) > 0)
            basePath = basePath.substring(0, basePath.indexOf(decode("")));
    
        openFiles(fn);
    }

    /**
     * Leaves every count at its field default and opens no file.
     */
    public BoletoFileReader() { }
    
    private void openFiles(String name)
    {
        int idx = 0;
    
        try
        {
            inputStream = new FileInputStream(basePath + decode(""));
            byte[] temp = new byte[6];
            int[] uns = new int[6];
            // A short read leaves the rest of temp at zero, because the returned count is not
            // checked.
            inputStream.read(temp, 0, 6);
    
            for(idx = 0; idx < 6; idx++)
            {
                // The bit loop keeps the low eight bits, turning a signed byte into a value from 0
                // to 255: byte -1 becomes 255 and byte -128 becomes 128.
                if(temp[idx] < 0)
                {
                    int bits = 0;

                    for(int loop = 0; loop < 8; loop++)
                    {
                        bits |= (1 << loop) & new Byte(temp[idx]).intValue();
                    }
    
                    uns[idx] = bits;
                }
                else
                {
                    uns[idx] = new Byte(temp[idx]).intValue();
                }
            }
    
            // Each pair of bytes is little-endian, so bytes 0x10 and 0x02 give 0x0210, which is
            // 528 files.
            fileCount = uns[1] << 8 | uns[0];
            offsetB = (uns[3] << 8) | uns[2];
            trailerCount = (uns[5] << 8) | uns[4];
            // Every part but the last is full at 16320 entries, and offsetB / 4 counts the last
            // one. For example, fileCount 2 and offsetB 400 give 16320 + 100 = 16420 entries.
            remainingBlocks = ((fileCount - 1) * 16320) + (offsetB / 4);
    
            // Rounds up, so 16420 entries in blocks of 8 give 2053 blocks. This uses the blockSize
            // in effect at construction, so a later setBlockSize does not change the total.
            totalBlocks = remainingBlocks / blockSize;
            
            if((remainingBlocks % blockSize) != 0) totalBlocks += 1;
    
            // The same entry total as above, now minus trailerCount.
            remainingBlocks = (((fileCount - 1) * 16320) + (offsetB / 4)) - trailerCount;
    
            int last = LotteryConfig.lastSeparator(basePath, "");
    
            LotteryConfig.setCurrentDir(basePath.substring(0, last));
            LotteryConfig.setCurrentFile(basePath.substring(last + 1, basePath.length()));
    
            // No part index below 99999 matches this value, which makes the first readBlock open
            // its part.
            currentFile = 99999;
        
            // every part file must exist
            for(int loop = 0; loop < fileCount; loop++)
            {
                String fl = new String(new Integer(loop).toString());
    
                while(fl.length() < 3 && pad.length() > 0)
                {
                    fl = pad + fl;
                }
    
                fl = "" + fl;
    
                File curFile = new File(basePath + fl);
    
                // One missing part zeroes both totals and stops, so callers see an empty data set;
                // the header stream stays open.
                if(!curFile.exists())
                {
                    totalBlocks = 0;
                    remainingBlocks = 0;
                    return;
                }
            }
        }
        catch(IOException ioe)
        {
            // An I/O failure is only printed, and the totals keep whatever was computed before it.
            System.out.println(ioe.toString());
        }
    }
    
    /**
     * Splits four bytes into sixteen 2-bit fields, low bits first, and for each field value 0, 1
     * or 2 sets the next bit of boleto_map[idx][value]. Byte 0x24 holds fields 0, 1, 2, 0, which
     * set bit 0 of mask 0, bit 1 of mask 1, bit 2 of mask 2 and bit 3 of mask 0. A field value of
     * 3 clears the whole row and stops decoding. idx must be below 8.
     */
    public void decodeRow(byte btd[], int idx)
    {
        int bitval[] = {0x03, 0x0C, 0x30, 0xC0};
    
        int shift[] = {0, 2, 4, 6};
    
        byte local[] = new byte[16];
    
        int locidx = 0;
        int sub;
        int value;
    
        for(int loop = 0; loop < 3; loop++)
        {
            boleto_map[idx][loop] = 0;
        }
    
        for(int chidx = 0; chidx < 4; chidx++)
        {
            for(int bitidx = 0; bitidx < 4; bitidx++)
            {
                // The int masks make the byte's sign extension harmless: byte -1 masked with 0xC0
                // gives 0xC0.
                value = btd[chidx] & bitval[bitidx];
    
                if((chidx == 3) && (bitidx == 3) && (value == 0xc0))
                {
                    for(sub = 0; sub < 3; sub++) boleto_map[idx][sub] = 0;
    
                    // Setting both indexes to 4 ends both loops.
                    chidx = 4;
                    bitidx = 4;
                }
                else
                {
                    int ret = new Integer(value >> shift[bitidx]);
    
                    if(ret <= 2)
                    {
                        boleto_map[idx][ret] |= (1 << locidx++);
                    }
                    else
                    {
                        for(sub = 0; sub < 3; sub++) boleto_map[idx][sub] = 0;
    
                        chidx = 4;
                        bitidx = 4;
                    }
                }
            }
        }
    }
    
    /**
     * Closes any open part first, then opens part filenum read-only. It returns false if that
     * close fails or the part is missing.
     */
    private boolean openPart(int filenum)
    {
        try
        {
            if(randomAccessFile != null)
            {
                randomAccessFile.close();
                randomAccessFile = null;
            }
        }
        catch(IOException ioe)
        {
            System.out.println(ioe.toString());
            return false;
        }
    
        String fl = new String(new Integer(filenum).toString());

        while(fl.length() < 3 && pad.length() > 0) fl = pad + fl;
    
        try
        {
            randomAccessFile = new RandomAccessFile(basePath + "" + fl, "r");
        }
        catch(FileNotFoundException fnfe)
        {
            randomAccessFile = null;
            return false;
        }
    
        return true;
    }
    
    /** Block Number, 1 - base.*/
    public boolean readBlock(int blockNum)
    {
        // Turns the 1-based block number into a 1-based entry number, and then into a part index
        // and an offset within that part. For example, block 3 with blockSize 8 gives entry 17,
        // part 0, offset 17 and a seek to byte 64.
        blockNum = ((blockNum - 1) * blockSize) + 1;

        int nsegs = blockNum / 16320;
    
        int offset = blockNum % 16320;
    
        byte[] temp = new byte[4];
        int abs = 0;
    
        // A part is opened only when the one needed differs from currentFile.
        if(currentFile != nsegs)
        {
            if(openPart(nsegs) == false)
            {
                return false;
            }
            else
            {
                currentFile = nsegs;
            }
        }
    
        try
        {
            long so = ((new Integer(offset).longValue() - 1) * 4);
    
            randomAccessFile.seek(so);
    
            for(int loop = 0; loop < blockSize; loop++)
            {
                // Each entry whose index passes 16320 advances nsegs and opens that part, which is
                // then read from its start.
                if((offset + loop) > 16320)
                {
                    nsegs++;
    
                    if(openPart(nsegs) == false)
                    {
                        return false;
                    }
                    else
                    {
                        currentFile = nsegs;
                    }
                }
    
                //read into board
                for(int i = 0; i < 4; i++)
                {
                    temp[i] = randomAccessFile.readByte();
                }

                decodeRow(temp, loop);

                abs++;
            }
        }
        catch(IOException ioe)
        {
            // A read failure, such as reaching the end of a part, clears the rows not yet decoded
            // and still returns true. False comes only from a part that cannot be opened.
            for(int loop = abs; loop < blockSize; loop++)
            {
                for(int sub = 0; sub < 3; sub++)
                {
                    boleto_map[loop][sub] = 0;
                }
            }
        }
    
        return true;
    }

    public void setBlockSize(int s)
    {
        blockSize = s;
    }

    public int getTotalBlocks()
    {
        return totalBlocks;
    }
    
    public int getRemainingBlocks()
    {
        return remainingBlocks;
    }
    
    public int getTrailerCount()
    {
        return trailerCount;
    }
    
    /**
     * openFiles leaves the header stream open, and this method releases it; a failure to close is
     * printed.
     */
    public void closeStream()
    {
        try
        {
            if(inputStream != null)
            {
                inputStream.close();
                inputStream = null;
            }
        }
        catch(IOException ioe)
        {
            System.out.println(decode("") + ioe.getMessage());
        }
    }
    
    /**
     * Releases the part file last opened by openPart; close failures are printed, not thrown.
     */
    public void closeFile()
    {
        try
        {
            if(randomAccessFile != null)
            {
                randomAccessFile.close();
                randomAccessFile = null;
            }
        }
        catch(IOException ioe)
        {
            System.out.println(decode("") + ioe.getMessage());
        }
    }

    /**
     * Same position-keyed XOR scheme as the other decode methods, with this file's own keys.
     */
    private static String decode(String str) {
        char result[] = str.toCharArray();

        for (int i = 0, len = result.length; i < len; ++i) {
            // the XOR key depends on the character position
            int key;

            switch (i % 5) {
                case 0:
                    key = 61;
                    break;
                case 1:
                    key = 95;
                    break;
                case 2:
                    key = 28;
                    break;
                case 3:
                    key = 94;
                    break;
                default:
                    key = 49;
                    break;
            }

            result[i] = (char)(((int)result[i]) ^ key);
        }

        return new String(result);
    }
}
