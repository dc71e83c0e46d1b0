/*
 * Holds four parallel columns (a name, a rank, a weight and an offset per entry) plus tag, limit
 * and extra numbers, and can stream and compare them. applyFilter prunes entries against a mask.
 * computeCodes rebuilds weight and offset codes from each rank's bits of the mask through
 * ColumnBits and marks the entries whose stored values differ. applyFilter then keeps only the
 * unmarked entries. read, write, matches and the filter all index the four arrays up to size.
 */
package app.pattern;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ScoreTable {

    private int tag = 0;
    /**
     * Written by write but never changed here; read does not restore it.
     */
    private int limit = AppConfig.CODE_31;
    private int extra = 0;

    private int size;
    private String[] names;
    private int[] ranks;
    private int[] weights;
    private int[] offsets;

    /**
     * Scratch arrays filled by computeCodes hold the recomputed weight and offset codes plus the
     * old name and rank values. applyFilter needs these copies because it replaces the field
     * arrays before copying the kept entries.
     */
    private int[] codeA;
    private int[] codeB;
    private String[] nameCopy;
    private int[] rankCopy;

    /**
     * One flag per entry from the last computeCodes run: 0 keeps the entry, 1 drops it.
     */
    int[] dropped;

    ColumnBits splitter = new ColumnBits();

    public ScoreTable() {
        size = 0;
        names = null;
        ranks = null;
        weights = null;
        offsets = null;
    }

    /**
     * If the four arrays differ in length, the constructor returns early with size 0 and every
     * array null. Otherwise the arrays are stored as given, not copied, so the caller and this
     * table share them.
     */
    public ScoreTable(String[] nameValues, int[] rankValues, int[] weightValues, int[] offsetValues) {
        int columnCount = nameValues.length;
        if (rankValues.length != columnCount || weightValues.length != columnCount || offsetValues.length != columnCount)
            return;

        size = columnCount;
        names = null;
        ranks = null;
        weights = null;
        offsets = null;

        names = nameValues;
        ranks = rankValues;
        weights = weightValues;
        offsets = offsetValues;
    }

    /**
     * Returns false for a zero size, keeping the earlier arrays. It also returns false after
     * printing any stream or class error, and the arrays may then be partly filled. Columns are
     * read grouped by field, names first, in the order write emits them after its three header
     * ints, which are not read here.
     */
    public boolean read(ObjectInputStream inputStream) {
        try {
            size = inputStream.readInt();
            if (size == 0)
                return false;

            names = new String[size];
            ranks = new int[size];
            weights = new int[size];
            offsets = new int[size];

            for (int columnIndex = 0; columnIndex < size; ++columnIndex)
                names[columnIndex] = (String) inputStream.readObject();

            for (int columnIndex = 0; columnIndex < size; ++columnIndex)
                ranks[columnIndex] = inputStream.readInt();

            for (int columnIndex = 0; columnIndex < size; ++columnIndex)
                weights[columnIndex] = inputStream.readInt();

            for (int columnIndex = 0; columnIndex < size; ++columnIndex)
                offsets[columnIndex] = inputStream.readInt();

            return true;

        } catch (IOException ioException) {
            System.out.println(decodeText(""));
            System.out.println(ioException.toString());
            return false;
        } catch (ClassNotFoundException error) {
            System.out.println(decodeText(""));
            System.out.println(error.toString());
            return false;
        }
    }

    /**
     * Layout is tag, limit, extra and size as ints, then all names as objects, then all ranks, all
     * weights and all offsets as ints.
     */
    public void write(ObjectOutputStream outputStream) {
        try {
            outputStream.writeInt(tag);
            outputStream.writeInt(limit);
            outputStream.writeInt(extra);

            outputStream.writeInt(size);

            for (int columnIndex = 0; columnIndex < size; ++columnIndex)
                outputStream.writeObject(names[columnIndex]);

            for (int columnIndex = 0; columnIndex < size; ++columnIndex)
                outputStream.writeInt(ranks[columnIndex]);

            for (int columnIndex = 0; columnIndex < size; ++columnIndex)
                outputStream.writeInt(weights[columnIndex]);

            for (int columnIndex = 0; columnIndex < size; ++columnIndex)
                outputStream.writeInt(offsets[columnIndex]);

        } catch (IOException ioException) {
            System.out.println(decodeText("") + ioException.getMessage());
        }
    }

    /**
     * Names compare ignoring case, and tag, limit and extra are not compared. The other table's
     * arrays need at least size entries.
     */
    public boolean matches(ScoreTable otherTable) {
        if (size != otherTable.getSize())
            return false;

        for (int columnIndex = 0; columnIndex < size; ++columnIndex) {
            if (!names[columnIndex].equalsIgnoreCase(otherTable.getNames()[columnIndex]))
                return false;
            if (ranks[columnIndex] != otherTable.getRanks()[columnIndex])
                return false;
            if (weights[columnIndex] != otherTable.getWeights()[columnIndex])
                return false;
            if (offsets[columnIndex] != otherTable.getOffsets()[columnIndex])
                return false;
        }

        return true;
    }

    public int getSize() {
        return size;
    }

    /**
     * Returns the live array either way, so callers share it.
     */
    public String[] getNames() {
        if (names == null)
            return null;
        else
            return names;
    }

    public int[] getRanks() {
        if (ranks == null)
            return null;
        else
            return ranks;
    }

    public int[] getWeights() {
        if (weights == null)
            return null;
        else
            return weights;
    }

    public int[] getOffsets() {
        if (offsets == null)
            return null;
        else
            return offsets;
    }

    public int getLimit() {
        return limit;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int newTag) {
        this.tag = newTag;
    }

    public int getExtra() {
        return extra;
    }

    /**
     * Returns one message when every entry would be dropped, leaving the table unchanged, and an
     * empty string when none is dropped. Otherwise the arrays are rebuilt with the kept entries in
     * their old order. For example, size 4 with dropped [0,1,0,0] leaves three entries and sets
     * size to 3.
     */
    public String applyFilter(long mask, int positionCount) {
        computeCodes(mask);

        int keepCount = 0;
        for (int index = 0; index < size; ++index) {
            if (dropped[index] == 0)
                ++keepCount;
        }

        if (keepCount == 0)
            return decodeText("");

        if (keepCount == size)
            return "";

        // New arrays replace the fields before the copy loop, so old values come from nameCopy,
        // rankCopy, codeA and codeB. Kept entries have weights and offsets equal to codeA and
        // codeB, so their values do not change.
        names = new String[keepCount];
        ranks = new int[keepCount];
        weights = new int[keepCount];
        offsets = new int[keepCount];

        int writeIndex = 0;
        for (int index = 0; index < size; ++index) {
            if (dropped[index] == 0) {
                names[writeIndex] = nameCopy[index];
                ranks[writeIndex] = rankCopy[index];
                weights[writeIndex] = codeA[index];
                offsets[writeIndex] = codeB[index];
                ++writeIndex;
            }
        }

        size = keepCount;
        return decodeText("");
    }

    /**
     * Needs non-null arrays with at least size entries. Each run reallocates every scratch array,
     * so the results of an earlier call are lost.
     */
    private void computeCodes(long mask) {
        this.codeA = new int[weights.length];
        this.codeB = new int[offsets.length];
        this.nameCopy = new String[names.length];
        this.rankCopy = new int[ranks.length];
        this.dropped = new int[size];

        for (int rowIndex = 0; rowIndex < size; ++rowIndex) {
            long value = 0L;
            int currentRank = ranks[rowIndex];

            // Keep the mask bits of every column set in the rank, taken from each of the three 16-bit planes
            for (int bitIndex = 0; bitIndex < AppConfig.maxColumns; ++bitIndex) {
                // Example: rank 5 has bits 0 and 2 set, so with maxColumns above 2 value keeps
                // mask bits 0, 2, 16, 18, 32 and 34.
                if ((currentRank & (1 << bitIndex)) != 0)
                    value |= mask & ((1L << bitIndex) | (1L << (16 + bitIndex)) | (1L << (32 + bitIndex)));
            }

            // The two ColumnBits counts of value become this entry's expected weight and offset.
            codeA[rowIndex] = splitter.countThreeOfThree(value);
            codeB[rowIndex] = splitter.countTwoOfThree(value);
            nameCopy[rowIndex] = names[rowIndex];
            rankCopy[rowIndex] = ranks[rowIndex];
        }

        for (int rowIndex = 0; rowIndex < size; ++rowIndex) {
            // An entry is kept only when both stored numbers equal the recomputed ones.
            if (weights[rowIndex] == codeA[rowIndex] && offsets[rowIndex] == codeB[rowIndex])
                dropped[rowIndex] = 0;
            else
                dropped[rowIndex] = 1;
        }
    }

    /**
     * XORs each character with a key that repeats every five positions, so applying it twice
     * returns the input.
     */
    private static String decodeText(String value) {
        char[] chars = value.toCharArray();
        int length = chars.length;
        for (int index = 0; index < length; ++index) {
            chars[index] ^= switch (index % 5) {
                case 0 -> 4;
                case 1 -> 36;
                case 2 -> 95;
                case 3 -> 33;
                default -> 69;
            };
        }
        return new String(chars);
    }
}
