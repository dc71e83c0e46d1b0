/*
 * Holds a list of long values with kind, level and phase numbers, and can stream, compare and
 * filter it. update passes the values to PatternEnumerator.filterLongsByMask and adopts whatever
 * comes back. Its returned string reports whether the list was rejected, resized or changed. count
 * follows the list length when values are set or read, but setCount can change it alone.
 */
package app.pattern;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class LongTable {

    private int kind = 0;
    private int level = 0;
    private int phase = 0;

    private int count = 0;
    private long[] values;

    ColumnBits splitter = new ColumnBits();

    public LongTable(int kindValue, int levelValue, int phaseValue) {
        this.kind = kindValue;
        this.level = levelValue;
        this.phase = phaseValue;
    }

    /**
     * Copies the first countValue entries, so sourceValues needs at least that many; later changes
     * to it do not reach this object.
     */
    public LongTable(int kindValue, int levelValue, int phaseValue, int countValue, long[] sourceValues) {
        this.kind = kindValue;
        this.level = levelValue;
        this.phase = phaseValue;
        this.count = countValue;

        this.values = new long[this.count];
        for (int index = 0; index < this.count; index++) {
            this.values[index] = sourceValues[index];
        }
    }

    public LongTable() {
    }

    public void setKind(int value) {
        this.kind = value;
    }

    public int getKind() {
        return kind;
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
     * Copies the whole array and sets count to its length, keeping the two in step.
     */
    public void setValues(long[] valueList) {
        this.count = valueList.length;
        this.values = null;
        this.values = new long[valueList.length];

        for (int index = 0; index < this.values.length; index++) {
            this.values[index] = valueList[index];
        }
    }

    /**
     * Returns the live array, so changes through it alter this object.
     */
    public long[] getValues() {
        return values;
    }

    /**
     * Changes only count. values keeps its length, and write and matches still walk values.length.
     */
    public void setCount(int value) {
        this.count = value;
    }

    public int getCount() {
        return count;
    }

    /**
     * Reads the count and then that many longs; the kind, level and phase written by write are not
     * read here. On an IOException the error is printed, and count may already hold the new value.
     */
    public void read(ObjectInputStream inputStream) {
        try {
            this.count = inputStream.readInt();
            this.values = new long[this.count];
            for (int index = 0; index < this.values.length; ++index) {
                this.values[index] = inputStream.readLong();
            }
        } catch (IOException inputOutputException) {
            System.out.println(decodeText("") + inputOutputException.getMessage());
        }
    }

    /**
     * Layout is kind, level, phase and count as ints, then every entry of values as an eight-byte
     * long.
     */
    public void write(ObjectOutputStream outputStream) {
        try {
            outputStream.writeInt(kind);
            outputStream.writeInt(level);
            outputStream.writeInt(phase);

            outputStream.writeInt(count);
            for (int index = 0; index < this.values.length; ++index) {
                outputStream.writeLong(this.values[index]);
            }
        } catch (IOException inputOutputException) {
            System.out.println(decodeText("") + inputOutputException.getMessage());
        }
    }

    /**
     * count and the array length are compared separately because setCount can make them differ.
     * The values are then compared in order.
     */
    public boolean matches(LongTable otherTable) {
        if (this.kind != otherTable.kind)
            return false;
        if (this.level != otherTable.level)
            return false;
        if (this.phase != otherTable.phase)
            return false;
        if (this.count != otherTable.count)
            return false;

        if (this.values.length != otherTable.values.length)
            return false;

        for (int index = 0; index < this.values.length; ++index) {
            if (this.values[index] != otherTable.values[index])
                return false;
        }

        return true;
    }

    /**
     * Has three outcomes. A null filter result leaves values as they are. A different length
     * replaces values with a copy and resets count. The same length overwrites only the differing
     * entries in place. If no entry differs, result keeps its initial value.
     */
    public String update(long mask, int positionCount) {
        String result = "";
        long[] filteredValues = new PatternEnumerator().filterLongsByMask(mask, positionCount, this.values);

        if (filteredValues == null) {
            result = decodeText("");
        } else if (filteredValues.length != this.values.length) {
            this.values = filteredValues.clone();
            this.count = this.values.length;
            result = decodeText("");
        } else {
            for (int index = 0; index < this.values.length; index++) {
                if (this.values[index] != filteredValues[index]) {
                    result = decodeText("");
                    this.values[index] = filteredValues[index];
                }
            }
        }

        return result;
    }

    private static String decodeText(String value) {
        char[] chars = value.toCharArray();
        int length = chars.length;
        for (int index = 0; index < length; ++index) {
            chars[index] ^= switch (index % 5) {
                case 0 -> 46;
                case 1 -> 123;
                case 2 -> 27;
                case 3 -> 88;
                default -> 105;
            };
        }
        return new String(chars);
    }
}
