/*
 * Holds four tables of 8-byte rows (H, I, J, K) with mode, level and phase numbers, and can copy,
 * stream, compare and prune them. The full constructor and the setTable methods copy caller rows
 * into the tables. read rebuilds them in the order write emits them after its three header ints.
 * describe drives the pruning: classify asks PatternEnumerator for filter rows, fillTable keeps
 * only the table rows that pass, and the summed result picks the message. Copying, streaming and
 * matching loop to the count fields rather than array lengths, so each count must not exceed its
 * table's row count.
 */
package app.pattern;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

public class ByteTables {

    /**
     * Written first by write and compared by matches; read does not restore these three.
     */
    private int mode = 0;
    private int level = 0;
    private int phase = 0;

    /**
     * Row counts of the four tables. Code that reallocates a table sets its count to the new
     * length, while setTableH and its siblings change only the count.
     */
    private int countH = 0;
    private int countI = 0;
    private int countJ = 0;
    private int countK = 0;

    private byte[][] tableH;
    private byte[][] tableI;
    private byte[][] tableJ;
    private byte[][] tableK;

    /**
     * Every row has this many bytes. Copying, streaming and matching touch exactly this many
     * columns per row, so a shorter source row throws ArrayIndexOutOfBoundsException.
     */
    private int rowWidth = 8;

    private ColumnBits splitter = new ColumnBits();

    public ByteTables(int modeValue, int levelValue, int phaseValue) {
        this.mode = modeValue;
        this.level = levelValue;
        this.phase = phaseValue;
    }

    /**
     * Copies byte by byte the first sizeH to sizeK rows of each source into fresh tables, so later
     * changes to the sources do not reach this object. Each source needs at least that many rows
     * of at least rowWidth bytes; extra columns are dropped.
     */
    public ByteTables(
            int modeValue,
            int levelValue,
            int phaseValue,
            int sizeH,
            int sizeI,
            int sizeJ,
            int sizeK,
            byte[][] sourceH,
            byte[][] sourceI,
            byte[][] sourceJ,
            byte[][] sourceK) {
        this.mode = modeValue;
        this.level = levelValue;
        this.phase = phaseValue;
        this.countH = sizeH;
        this.countI = sizeI;
        this.countJ = sizeJ;
        this.countK = sizeK;

        tableH = new byte[countH][rowWidth];
        tableI = new byte[countI][rowWidth];
        tableJ = new byte[countJ][rowWidth];
        tableK = new byte[countK][rowWidth];

        for (int rowIndex = 0; rowIndex < countH; ++rowIndex)
            for (int columnIndex = 0; columnIndex < rowWidth; columnIndex++)
                tableH[rowIndex][columnIndex] = sourceH[rowIndex][columnIndex];

        for (int rowIndex = 0; rowIndex < countI; ++rowIndex)
            for (int columnIndex = 0; columnIndex < rowWidth; columnIndex++)
                tableI[rowIndex][columnIndex] = sourceI[rowIndex][columnIndex];

        for (int rowIndex = 0; rowIndex < countJ; ++rowIndex)
            for (int columnIndex = 0; columnIndex < rowWidth; columnIndex++)
                tableJ[rowIndex][columnIndex] = sourceJ[rowIndex][columnIndex];

        for (int rowIndex = 0; rowIndex < countK; ++rowIndex)
            for (int columnIndex = 0; columnIndex < rowWidth; columnIndex++)
                tableK[rowIndex][columnIndex] = sourceK[rowIndex][columnIndex];
    }

    /**
     * Tables stay null until read fills them, so a setTable call with a size above zero would
     * throw NullPointerException on an object built this way.
     */
    public ByteTables() {
    }

    public void setMode(int value) {
        this.mode = value;
    }

    public int getMode() {
        return mode;
    }

    public void setLevel(int value) {
        this.level = value;
    }

    public int getLevel() {
        return level;
    }

    public void setPhase(int value) {
        this.phase = value;
    }

    public int getPhase() {
        return phase;
    }

    /**
     * Overwrites the first sizeValue rows of the existing tableH in place rather than
     * reallocating, so tableH must already have at least that many rows. Rows past sizeValue keep
     * their old bytes, and countH can then be smaller than the array.
     */
    public void setTableH(int sizeValue, byte[][] newValues) {
        this.countH = sizeValue;
        for (int rowIndex = 0; rowIndex < countH; ++rowIndex)
            for (int columnIndex = 0; columnIndex < rowWidth; columnIndex++)
                tableH[rowIndex][columnIndex] = newValues[rowIndex][columnIndex];
    }

    public int getCountH() {
        return countH;
    }

    /**
     * Returns the live array, so writes through it change this object; a later fillTable may
     * replace it with a new array.
     */
    public byte[][] getTableH() {
        return tableH;
    }

    public void setTableI(int sizeValue, byte[][] newValues) {
        this.countI = sizeValue;
        for (int rowIndex = 0; rowIndex < countI; ++rowIndex)
            for (int columnIndex = 0; columnIndex < rowWidth; columnIndex++)
                tableI[rowIndex][columnIndex] = newValues[rowIndex][columnIndex];
    }

    public int getCountI() {
        return countI;
    }

    public byte[][] getTableI() {
        return tableI;
    }

    public void setTableJ(int sizeValue, byte[][] newValues) {
        this.countJ = sizeValue;
        for (int rowIndex = 0; rowIndex < countJ; ++rowIndex)
            for (int columnIndex = 0; columnIndex < rowWidth; columnIndex++)
                tableJ[rowIndex][columnIndex] = newValues[rowIndex][columnIndex];
    }

    public int getCountJ() {
        return countJ;
    }

    public byte[][] getTableJ() {
        return tableJ;
    }

    public void setTableK(int sizeValue, byte[][] newValues) {
        this.countK = sizeValue;
        for (int rowIndex = 0; rowIndex < countK; ++rowIndex)
            for (int columnIndex = 0; columnIndex < rowWidth; columnIndex++)
                tableK[rowIndex][columnIndex] = newValues[rowIndex][columnIndex];
    }

    public int getCountK() {
        return countK;
    }

    public byte[][] getTableK() {
        return tableK;
    }

    /**
     * Reads the four counts, then each table's rows in H, I, J, K order, rowWidth bytes each. The
     * mode, level and phase ints that write emits first are not read here, so the stream must
     * already be past them. On an IOException the error is printed, and the counts and tables keep
     * whatever was read so far.
     */
    public void read(ObjectInputStream inputStream) {
        try {
            countH = inputStream.readInt();
            countI = inputStream.readInt();
            countJ = inputStream.readInt();
            countK = inputStream.readInt();

            tableH = new byte[countH][rowWidth];
            tableI = new byte[countI][rowWidth];
            tableJ = new byte[countJ][rowWidth];
            tableK = new byte[countK][rowWidth];

            for (int rowIndex = 0; rowIndex < countH; ++rowIndex)
                for (int columnIndex = 0; columnIndex < rowWidth; columnIndex++)
                    tableH[rowIndex][columnIndex] = inputStream.readByte();

            for (int rowIndex = 0; rowIndex < countI; ++rowIndex)
                for (int columnIndex = 0; columnIndex < rowWidth; columnIndex++)
                    tableI[rowIndex][columnIndex] = inputStream.readByte();

            for (int rowIndex = 0; rowIndex < countJ; ++rowIndex)
                for (int columnIndex = 0; columnIndex < rowWidth; columnIndex++)
                    tableJ[rowIndex][columnIndex] = inputStream.readByte();

            for (int rowIndex = 0; rowIndex < countK; ++rowIndex)
                for (int columnIndex = 0; columnIndex < rowWidth; columnIndex++)
                    tableK[rowIndex][columnIndex] = inputStream.readByte();

        } catch (IOException inputOutputException) {
            System.out.println(decodeText("") + inputOutputException.getMessage());
        }
    }

    /**
     * Layout is mode, level, phase and countH to countK as ints, then the rows of H, I, J and K at
     * eight bytes per row. For example counts 2, 0, 1, 0 give seven ints followed by 24 row bytes.
     */
    public void write(ObjectOutputStream outputStream) {
        try {
            outputStream.writeInt(mode);
            outputStream.writeInt(level);
            outputStream.writeInt(phase);

            outputStream.writeInt(countH);
            outputStream.writeInt(countI);
            outputStream.writeInt(countJ);
            outputStream.writeInt(countK);

            for (int rowIndex = 0; rowIndex < countH; rowIndex++)
                for (int columnIndex = 0; columnIndex < rowWidth; columnIndex++)
                    outputStream.writeByte(tableH[rowIndex][columnIndex]);

            for (int rowIndex = 0; rowIndex < countI; rowIndex++)
                for (int columnIndex = 0; columnIndex < rowWidth; columnIndex++)
                    outputStream.writeByte(tableI[rowIndex][columnIndex]);

            for (int rowIndex = 0; rowIndex < countJ; rowIndex++)
                for (int columnIndex = 0; columnIndex < rowWidth; columnIndex++)
                    outputStream.writeByte(tableJ[rowIndex][columnIndex]);

            for (int rowIndex = 0; rowIndex < countK; rowIndex++)
                for (int columnIndex = 0; columnIndex < rowWidth; columnIndex++)
                    outputStream.writeByte(tableK[rowIndex][columnIndex]);

        } catch (IOException inputOutputException) {
            System.out.println(decodeText("") + inputOutputException.getMessage());
        }
    }

    /**
     * Equal only when the three header values, all four counts and every byte of the first count
     * rows agree. Counts are checked first, so the row loops stay within the other object's tables
     * whenever its counts match its arrays.
     */
    public boolean matches(ByteTables otherTables) {
        if (mode != otherTables.mode)
            return false;
        if (level != otherTables.level)
            return false;
        if (phase != otherTables.phase)
            return false;
        if (countH != otherTables.countH)
            return false;
        if (countI != otherTables.countI)
            return false;
        if (countJ != otherTables.countJ)
            return false;
        if (countK != otherTables.countK)
            return false;

        for (int rowIndex = 0; rowIndex < countH; rowIndex++)
            for (int columnIndex = 0; columnIndex < rowWidth; columnIndex++)
                if (tableH[rowIndex][columnIndex] != otherTables.tableH[rowIndex][columnIndex])
                    return false;

        for (int rowIndex = 0; rowIndex < countI; rowIndex++)
            for (int columnIndex = 0; columnIndex < rowWidth; columnIndex++)
                if (tableI[rowIndex][columnIndex] != otherTables.tableI[rowIndex][columnIndex])
                    return false;

        for (int rowIndex = 0; rowIndex < countJ; rowIndex++)
            for (int columnIndex = 0; columnIndex < rowWidth; columnIndex++)
                if (tableJ[rowIndex][columnIndex] != otherTables.tableJ[rowIndex][columnIndex])
                    return false;

        for (int rowIndex = 0; rowIndex < countK; rowIndex++)
            for (int columnIndex = 0; columnIndex < rowWidth; columnIndex++)
                if (tableK[rowIndex][columnIndex] != otherTables.tableK[rowIndex][columnIndex])
                    return false;

        return true;
    }

    /**
     * classify replaces tables in place, so describing also prunes this object. Codes 1 and 2
     * choose the two messages; 0 or any other code gives an empty string.
     */
    public String describe(long mask, int positionCount) {
        int code = classify(mask, positionCount);
        return switch (code) {
            case 0 -> "";
            case 1 -> decodeText("");
            case 2 -> decodeText("");
            default -> "";
        };
    }

    private int classify(long mask, int positionCount) {
        // One filter row per PatternEnumerator result; fillTable reads columns 0 to 2 of each.
        byte[][] rows = new PatternEnumerator().filterRows(mask, positionCount);
        int state = 0;

        // Each call returns 0 when its table is unchanged, 1 when it shrank but kept rows and 2
        // when it was emptied, so the sum is zero only if no table changed.
        state += fillTable(rows, 0, tableH);
        state += fillTable(rows, 1, tableI);
        state += fillTable(rows, 2, tableJ);
        state += fillTable(rows, 3, tableK);

        if (state == 0)
            return 0;

        // Checked after all four calls so it sees the pruned counts. Code 2 means every table is
        // now empty; code 1 means something changed but rows remain.
        if (countH == 0 && countJ == 0 && countI == 0 && countK == 0)
            return 2;

        return 1;
    }

    /**
     * The mode parameter selects the table to replace (0 H, 1 I, 2 J, 3 K) and hides the mode
     * field. Example: with five filter rows of which three count for this mode, rowCounts gives
     * [0,0,1,1,0,0], so only patterns whose bytes sum to 2 or 3 go on to matchesPattern.
     */
    private int fillTable(byte[][] rows, int mode, byte[][] sourceTable) {
        PatternEnumerator enumerator = new PatternEnumerator();
        Vector<byte[]> accepted = new Vector<>();
        int[] counts = rowCounts(mode, rows);

        // counts has rows.length + 1 entries, so this branch runs even for an empty rows. counts
        // is then [0] and no pattern is accepted.
        if (counts.length > 0) {
            int total;
            int columnIndex;
            int rowIndex;
            Vector<int[]> matched = new Vector<>();
            byte[] pattern;

            for (rowIndex = 0; rowIndex < sourceTable.length; ++rowIndex) {
                total = 0;
                matched.removeAllElements();
                pattern = sourceTable[rowIndex];

                // The byte sum of a pattern indexes counts. A sum past rows.length fails the
                // bounds test before counts is read.
                for (columnIndex = 0; columnIndex < pattern.length; ++columnIndex)
                    total += pattern[columnIndex];

                if (total < counts.length && counts[total] > 0) {
                    if (enumerator.matchesPattern(rows.length, total, pattern))
                        accepted.add(pattern);
                }
            }
        }

        // All rows passed, so the table and its count stay as they were and 0 reports no change;
        // an empty table also lands here.
        if (sourceTable.length == accepted.size())
            return 0;

        // The new table gets exactly accepted.size() rows and its count is reset to match.
        byte[][] targetTable = null;
        switch (mode) {
            case 0:
                this.countH = accepted.size();
                tableH = new byte[countH][rowWidth];
                targetTable = tableH;
                break;
            case 1:
                this.countI = accepted.size();
                tableI = new byte[countI][rowWidth];
                targetTable = tableI;
                break;
            case 2:
                this.countJ = accepted.size();
                tableJ = new byte[countJ][rowWidth];
                targetTable = tableJ;
                break;
            case 3:
                this.countK = accepted.size();
                tableK = new byte[countK][rowWidth];
                targetTable = tableK;
                break;
        }

        if (accepted.size() > 0) {
            for (int rowIndex = 0; rowIndex < accepted.size(); ++rowIndex) {
                // The accepted row arrays themselves are stored in place of the freshly allocated
                // rows, so the new table shares rows with the old one.
                targetTable[rowIndex] = accepted.get(rowIndex);
            }
            return 1;
        }

        // Nothing passed, so the table is now empty with a zero count.
        return 2;
    }

    // counts[n] is 1 for every n from 2 up to the number of rows used by the given mode, else 0
    private int[] rowCounts(int mode, byte[][] rows) {
        int[] counts = new int[rows.length + 1];
        int total = 0;

        // Modes 0 to 2 count rows whose own column is nonzero; mode 3 counts rows with column 1 or
        // column 2 nonzero.
        if (mode < 3) {
            for (int rowIndex = 0; rowIndex < rows.length; ++rowIndex)
                if (rows[rowIndex][mode] != 0)
                    ++total;
        } else {
            for (int rowIndex = 0; rowIndex < rows.length; ++rowIndex)
                if (rows[rowIndex][1] != 0 || rows[rowIndex][2] != 0)
                    ++total;
        }

        for (int index = 0; index < counts.length; ++index)
            counts[index] = 0;
        // When fewer than two rows count, this loop does not run and every entry stays zero, so
        // fillTable accepts no pattern.
        for (int index = 2; index <= total; ++index)
            counts[index] = 1;

        return counts;
    }

    /**
     * XORs each character with a key that repeats every five positions, so applying it twice
     * returns the input; each class uses its own key.
     */
    private static String decodeText(String value) {
        char[] chars = value.toCharArray();
        int length = chars.length;
        for (int index = 0; index < length; ++index) {
            chars[index] ^= switch (index % 5) {
                case 0 -> 89;
                case 1 -> 79;
                case 2 -> 115;
                case 3 -> 80;
                default -> 77;
            };
        }
        return new String(chars);
    }
}
