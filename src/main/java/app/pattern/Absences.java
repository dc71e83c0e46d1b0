/*
 * Holds one absences condition: its position (row, type code, item) and four run masks, with a
 * stream form and a field-by-field equality test. evaluate hands the masks to SignRuns.narrow and
 * keeps whatever values it leaves in them.
 */
package app.pattern;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Condition type 30 (absences): masks of the allowed longest runs of
 * matches without a 1 (lowValue), an X (lowCount), a 2 (highValue) and
 * without variants (highCount) in a column.
 */
public class Absences {

    /**
     * The position is written by writeState but not read back by readState.
     */
    private int rowIndex = 0;
    private int typeCode = 0;
    private int itemIndex = 0;
    private int lowValue = 0;
    private int lowCount = 0;
    private int highValue = 0;
    private int highCount = 0;

    public Absences(int rowIndex, int typeCode, int itemIndex) {
        this.rowIndex = rowIndex;
        this.typeCode = typeCode;
        this.itemIndex = itemIndex;
    }

    public Absences(int rowIndex, int typeCode, int itemIndex, int lowValue, int lowCount, int highValue, int highCount) {
        this(rowIndex, typeCode, itemIndex);
        this.lowValue = lowValue;
        this.lowCount = lowCount;
        this.highValue = highValue;
        this.highCount = highCount;
    }

    public Absences() {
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

    public void setPosition(int rowIndex, int typeCode, int itemIndex) {
        this.rowIndex = rowIndex;
        this.typeCode = typeCode;
        this.itemIndex = itemIndex;
    }

    public int getLowValue() {
        return lowValue;
    }

    public int getLowCount() {
        return lowCount;
    }

    public int getHighValue() {
        return highValue;
    }

    public int getHighCount() {
        return highCount;
    }

    /**
     * Reads only the four masks, in writeState's order; the caller must already have taken the
     * three position ints that writeState puts first. On an IOException the message is printed and
     * the masks read so far stay replaced.
     */
    public void readState(ObjectInputStream in) {
        try {
            lowValue = in.readInt();
            lowCount = in.readInt();
            highValue = in.readInt();
            highCount = in.readInt();
        } catch (IOException ex) {
            System.out.println("" + ex.getMessage());
        }
    }

    public void writeState(ObjectOutputStream out) {
        try {
            out.writeInt(rowIndex);
            out.writeInt(typeCode);
            out.writeInt(itemIndex);
            out.writeInt(lowValue);
            out.writeInt(lowCount);
            out.writeInt(highValue);
            out.writeInt(highCount);
        } catch (IOException ex) {
            System.out.println("" + ex.getMessage());
        }
    }

    /**
     * All seven fields must be equal, the position included.
     */
    public boolean matches(Absences other) {
        return rowIndex == other.rowIndex && typeCode == other.typeCode && itemIndex == other.itemIndex
                && lowValue == other.lowValue && lowCount == other.lowCount
                && highValue == other.highValue && highCount == other.highCount;
    }

    /**
     * Narrows the masks to the absences the base forecast still allows over the
     * matches of location: "" when nothing changed.
     */
    public String evaluate(long base, int location) {
        // The masks go into an array so SignRuns.narrow can write narrowed values back; they are
        // copied into the fields whatever result it returns.
        int[] masks = {lowValue, lowCount, highValue, highCount};
        int result = SignRuns.narrow(masks, base, location, true);
        lowValue = masks[0];
        lowCount = masks[1];
        highValue = masks[2];
        highCount = masks[3];
        if (result == 2) {
            return "";
        } else if (result == 1) {
            return "";
        }
        return "";
    }
}
