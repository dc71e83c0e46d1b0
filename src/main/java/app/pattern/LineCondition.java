/*
 * Holds a position, an array of packed columns (left) and an array of int masks (right), each with
 * its own count. The constructor and readState size the arrays to the counts, and writeState
 * writes the counts before the elements. sameAs compares the counts before the elements, so its
 * loops stay within both arrays. evaluate clears in each left column the signs the base forecast
 * lacks or that fall outside location, and drops columns that end up 0.
 */
package app.pattern;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Condition type 4 (related hits): packed columns (left) and the masks of
 * the allowed hits (right) a column must keep against them.
 */
public class LineCondition {

    private int rowIndex = 0;
    private int typeCode = 0;
    private int itemIndex = 0;
    private int leftCount = 0;
    private int rightCount = 0;
    private long[] left = new long[0];
    private int[] right = new int[0];

    public LineCondition(int rowIndex, int typeCode, int itemIndex) {
        this.rowIndex = rowIndex;
        this.typeCode = typeCode;
        this.itemIndex = itemIndex;
    }

    /**
     * Copies only the first leftCount and rightCount elements, so the arrays passed in must be at
     * least that long; later changes to them do not reach this condition.
     */
    public LineCondition(int rowIndex, int typeCode, int itemIndex, int leftCount, int rightCount, long[] left, int[] right) {
        this(rowIndex, typeCode, itemIndex);
        this.leftCount = leftCount;
        this.rightCount = rightCount;
        this.left = new long[leftCount];
        for (int i = 0; i < leftCount; i++) {
            this.left[i] = left[i];
        }
        this.right = new int[rightCount];
        for (int i = 0; i < rightCount; i++) {
            this.right[i] = right[i];
        }
    }

    public LineCondition() {
    }

    public void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public void setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
    }

    public int getItemIndex() {
        return itemIndex;
    }

    public int getLeftCount() {
        return leftCount;
    }

    public int getRightCount() {
        return rightCount;
    }

    /**
     * Returns the field itself, not a copy.
     */
    public long[] getLeft() {
        return left;
    }

    public int[] getRight() {
        return right;
    }

    /**
     * Reads the counts and then the elements, replacing both arrays; the position is left as it
     * is. On an IOException the message is printed, and an array may hold only part of the data,
     * with its later slots 0.
     */
    public void readState(ObjectInputStream in) {
        try {
            leftCount = in.readInt();
            rightCount = in.readInt();
            left = new long[leftCount];
            for (int i = 0; i < leftCount; i++) {
                left[i] = in.readLong();
            }
            right = new int[rightCount];
            for (int i = 0; i < rightCount; i++) {
                right[i] = in.readInt();
            }
        } catch (IOException ex) {
            System.out.println("" + ex.getMessage());
        }
    }

    /**
     * Layout: three position ints, the two counts, leftCount longs, then rightCount ints;
     * readState expects this from the counts on.
     */
    public void writeState(ObjectOutputStream out) {
        try {
            out.writeInt(rowIndex);
            out.writeInt(typeCode);
            out.writeInt(itemIndex);
            out.writeInt(leftCount);
            out.writeInt(rightCount);
            for (int i = 0; i < leftCount; i++) {
                out.writeLong(left[i]);
            }
            for (int i = 0; i < rightCount; i++) {
                out.writeInt(right[i]);
            }
        } catch (IOException ex) {
            System.out.println("" + ex.getMessage());
        }
    }

    public boolean sameAs(LineCondition other) {
        if (rowIndex != other.rowIndex || typeCode != other.typeCode || itemIndex != other.itemIndex
                || leftCount != other.leftCount || rightCount != other.rightCount) {
            return false;
        }
        for (int i = 0; i < leftCount; i++) {
            if (left[i] != other.left[i]) {
                return false;
            }
        }
        for (int i = 0; i < rightCount; i++) {
            if (right[i] != other.right[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Keeps of each related column only the signs the base forecast allows
     * on the matches of location, as SlotState does for its groups; a column
     * left empty is dropped: "" when nothing changed.
     */
    public String evaluate(long base, int location) {
        ColumnBits bits = new ColumnBits();
        byte[][] baseMatrix = bits.toColumnMatrix(base);
        long[] kept = new long[leftCount];
        int n = 0;
        boolean changed = false;
        for (int k = 0; k < leftCount; k++) {
            byte[][] m = bits.toColumnMatrix(left[k]);
            for (int i = 0; i < AppConfig.maxColumns; i++) {
                for (int j = 0; j < 3; j++) {
                    // A flag stays only when the base also has it at that position and bit i of
                    // location is set. Example: location 5 (binary 101) keeps flags at positions 0
                    // and 2 and clears every flag at position 1.
                    if (m[i][j] != 0 && (baseMatrix[i][j] == 0 || (location & (1 << i)) == 0)) {
                        m[i][j] = 0;
                    }
                }
            }
            long column = bits.fromColumnMatrix(m);
            // changed is tested against the original column, so a column that loses flags and
            // becomes 0 also counts as a change.
            if (column != left[k]) {
                changed = true;
            }
            if (column != 0) {
                kept[n++] = column;
            }
        }
        // Nothing was cleared, so left keeps its original array and count.
        if (!changed) {
            return "";
        }
        // Shrinks left to the n kept columns in their original order; right and rightCount are not
        // changed.
        left = new long[n];
        for (int k = 0; k < n; k++) {
            left[k] = kept[k];
        }
        leftCount = n;
        if (n == 0) {
            return "";
        }
        return "";
    }
}
