package app.pattern;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Condition type 33 (margin of conditions): a column is kept when the
 * number of the row's conditions it fails lies between minValue and
 * maxValue; count is the number of conditions the row had when set.
 */
public class ConditionRecord {

    private int rowIndex = 0;
    private int typeCode = 0;
    private int itemIndex = 0;
    private int minValue = 0;
    private int maxValue = 0;
    private int count = 0;

    public ConditionRecord(int rowIndex, int typeCode, int itemIndex) {
        this.rowIndex = rowIndex;
        this.typeCode = typeCode;
        this.itemIndex = itemIndex;
    }

    public ConditionRecord(int rowIndex, int typeCode, int itemIndex, int minValue, int maxValue, int count) {
        this(rowIndex, typeCode, itemIndex);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.count = count;
    }

    public ConditionRecord() {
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

    public int getItemIndex() {
        return itemIndex;
    }

    public int getMinValue() {
        return minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getCount() {
        return count;
    }

    public void readState(ObjectInputStream in) {
        try {
            minValue = in.readInt();
            maxValue = in.readInt();
            count = in.readInt();
        } catch (IOException ex) {
            System.out.println("" + ex.getMessage());
        }
    }

    public void writeState(ObjectOutputStream out) {
        try {
            out.writeInt(rowIndex);
            out.writeInt(typeCode);
            out.writeInt(itemIndex);
            out.writeInt(minValue);
            out.writeInt(maxValue);
            out.writeInt(count);
        } catch (IOException ex) {
            System.out.println("" + ex.getMessage());
        }
    }

    public boolean sameAs(ConditionRecord other) {
        return rowIndex == other.rowIndex && typeCode == other.typeCode && itemIndex == other.itemIndex
                && minValue == other.minValue && maxValue == other.maxValue && count == other.count;
    }

    /**
     * Fits the margin to the number of conditions the row now has:
     * "" when nothing changed.
     */
    public String evaluate(int conditions) {
        if (conditions == count && maxValue <= conditions) {
            return "";
        }
        count = conditions;
        if (minValue > conditions) {
            // no column can fail more conditions than the row has
            return "";
        }
        if (maxValue > conditions) {
            maxValue = conditions;
        }
        return "";
    }
}
