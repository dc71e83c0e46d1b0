/*
 * Holds a condition's position (rowIndex, typeCode, itemIndex) and four int masks. It writes and
 * reads them on object streams and compares them field by field. evaluate narrows the masks by
 * handing them to SignRuns.narrow together with the base forecast and location.
 */
package app.pattern;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Condition type 10 (limits of signs in a row): masks of the allowed
 * longest runs of 1 (lowBound), X (lowCount), 2 (highBound) and
 * variants (highCount) in a column.
 */
public class LimitsCondition {

    private int rowIndex = 0;
    private int typeCode = 0;
    private int itemIndex = 0;
    private int lowBound = 0;
    private int lowCount = 0;
    private int highBound = 0;
    private int highCount = 0;

    public LimitsCondition(int rowIndex, int typeCode, int itemIndex) {
        this.rowIndex = rowIndex;
        this.typeCode = typeCode;
        this.itemIndex = itemIndex;
    }

    /**
     * Chains to the three-argument constructor for the position, then sets the four masks.
     */
    public LimitsCondition(int rowIndex, int typeCode, int itemIndex, int lowBound, int lowCount, int highBound, int highCount) {
        this(rowIndex, typeCode, itemIndex);
        this.lowBound = lowBound;
        this.lowCount = lowCount;
        this.highBound = highBound;
        this.highCount = highCount;
    }

    public LimitsCondition() {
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

    public int getLowBound() {
        return lowBound;
    }

    public int getLowCount() {
        return lowCount;
    }

    public int getHighBound() {
        return highBound;
    }

    public int getHighCount() {
        return highCount;
    }

    /**
     * Reads only the four masks, in the order writeState writes them after the three position
     * ints; the position is left as it is. An IOException is printed, not rethrown, and leaves the
     * masks read so far.
     */
    public void readState(ObjectInputStream in) {
        try {
            lowBound = in.readInt();
            lowCount = in.readInt();
            highBound = in.readInt();
            highCount = in.readInt();
        } catch (IOException ex) {
            System.out.println("" + ex.getMessage());
        }
    }

    /**
     * Writes seven ints: the position first, then lowBound, lowCount, highBound and highCount.
     */
    public void writeState(ObjectOutputStream out) {
        try {
            out.writeInt(rowIndex);
            out.writeInt(typeCode);
            out.writeInt(itemIndex);
            out.writeInt(lowBound);
            out.writeInt(lowCount);
            out.writeInt(highBound);
            out.writeInt(highCount);
        } catch (IOException ex) {
            System.out.println("" + ex.getMessage());
        }
    }

    /**
     * Equal when all seven ints match; a null argument throws NullPointerException.
     */
    public boolean sameAs(LimitsCondition other) {
        return rowIndex == other.rowIndex && typeCode == other.typeCode && itemIndex == other.itemIndex
                && lowBound == other.lowBound && lowCount == other.lowCount
                && highBound == other.highBound && highCount == other.highCount;
    }

    /**
     * Narrows the masks to the runs the base forecast still allows over the
     * matches of location: "" when nothing changed.
     */
    public String evaluate(long base, int location) {
        // The masks go in as an array so that narrow can change them in place. They are copied
        // back in the same order whatever it returns, so the fields always hold narrow's output.
        int[] masks = {lowBound, lowCount, highBound, highCount};
        int result = SignRuns.narrow(masks, base, location, false);
        lowBound = masks[0];
        lowCount = masks[1];
        highBound = masks[2];
        highCount = masks[3];
        if (result == 2) {
            return "";
        } else if (result == 1) {
            return "";
        }
        return "";
    }
}
