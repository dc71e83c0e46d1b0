/*
 * Holds a counted list of int values together with two 64-bit masks, a checksum and several size
 * and bit-width fields, and writes itself to and reads itself from object streams. evaluate prunes
 * the list against columns given as a bit field: buildAllowed turns the field into a lookup array,
 * and filterValues keeps only values whose two lowest set bits both fall on allowed columns. It
 * then trims the masks to the new count and recomputes checksum as their total set-bit count.
 * scratch and allowed are work arrays rebuilt by each evaluate call, which must run before
 * filterValues or isAllowedPair can use them.
 */
package app.pattern;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class BitState
{
    private int rowCount = 0;
    private int colCount = 0;
    private int blockCount = 0;
    private int lowBits = 0;
    private int highBits = 0;
    private int spanBits = 0;
    /**
     * Number of entries in values after a filter; load uses it as the count of ints to read, while
     * save writes values.length entries.
     */
    private int usedCount;
    /**
     * Set by filterValues to the number of set bits across maskLow and maskHigh.
     */
    private int checksum;
    /**
     * maskLow holds bits 0 to 63 and maskHigh the bits after them; filterValues clears bits beyond
     * the kept count.
     */
    private long maskLow;
    private long maskHigh;
    private int[] values;

    // work areas...

    private int[] scratch;
    /**
     * One entry per column up to AppConfig.maxColumns, 1 where that column's bit is set in the
     * field given to buildAllowed and 0 otherwise.
     */
    private int[] allowed;

    /**
     * Sets only the three counts; bit fields and masks stay 0 and values stays null until
     * setValues, load or the full constructor fills it.
     */
    public BitState(int rows, int columns, int blocks)
    {
        rowCount   = rows;
        colCount   = columns;
        blockCount = blocks;
    }

    /**
     * Stores low as blockCount, shift as lowBits, high as highBits and span as spanBits; values is
     * copied element by element, so later changes to the caller's array do not reach this object.
     */
    public BitState(int rows, int columns, int low, int shift, int high, int span, int usedCount, int checksum, long maskLow, long maskHigh, int[] values)
    {
        this.rowCount   = rows;
        this.colCount   = columns;
        this.blockCount = low;
        this.lowBits    = shift;
        this.highBits   = high;
        this.spanBits   = span;
        this.usedCount  = usedCount;
        this.checksum   = checksum;
        this.maskLow    = maskLow;
        this.maskHigh   = maskHigh;

        this.values = new int[values.length];

        for (int i = 0; i < this.values.length; i++)
        {
            this.values[i] = values[i];
        }
    }

    public BitState()
    {
    }

    public void setRowCount(int rows)
    {
        rowCount = rows;
    }

    public int getRowCount()
    {
        return rowCount;
    }

    public void setLowBits(int lowBits)
    {
        this.lowBits = lowBits;
    }

    public int getLowBits()
    {
        return lowBits;
    }

    /**
     * The argument becomes highBits whatever its parameter name says.
     */
    public void setHighBits(int shiftBits)
    {
        this.highBits = shiftBits;
    }

    public int getHighBits()
    {
        return highBits;
    }

    /**
     * The argument becomes spanBits whatever its parameter name says.
     */
    public void setSpanBits(int highBits)
    {
        this.spanBits = highBits;
    }

    public int getSpanBits()
    {
        return spanBits;
    }

    public void setColCount(int columns)
    {
        colCount = columns;
    }

    public int getColCount()
    {
        return colCount;
    }

    public void setBlockCount(int low)
    {
        blockCount = low;
    }

    public int getBlockCount()
    {
        return blockCount;
    }

    public void setUsedCount(int usedCount)
    {
        this.usedCount = usedCount;
    }

    public int getUsedCount()
    {
        return usedCount;
    }

    /**
     * Takes a copy, so the caller keeps its own array; usedCount is not changed to match the new
     * length.
     */
    public void setValues(int[] values)
    {
        this.values = new int[values.length];

        for (int i = 0; i < this.values.length; i++)
        {
            this.values[i] = values[i];
        }

    }

    /**
     * Returns the internal array itself, so writes through it change this object's state.
     */
    public int[] getValues()
    {
        return values;
    }

    public void setChecksum(int checksum)
    {
        this.checksum = checksum;
    }

    public int getChecksum()
    {
        return checksum;
    }

    public void setMaskLow(long maskLow)
    {
        this.maskLow = maskLow;
    }

    public long getMaskLow()
    {
        return maskLow;
    }

    public void setMaskHigh(long maskHigh)
    {
        this.maskHigh = maskHigh;
    }

    public long getMaskHigh()
    {
        return maskHigh;
    }

    /**
     * Reads in the order save writes but starting at lowBits, so the stream must already be past
     * the rowCount, colCount and blockCount ints that save puts first. usedCount is read before
     * values because it sets how many ints follow. On an IOException the message is printed and
     * the fields read so far keep their new values.
     */
    public void load(ObjectInputStream ois)
    {
        try
        {
            lowBits = ois.readInt();
            highBits = ois.readInt();
            spanBits = ois.readInt();

            usedCount = ois.readInt();
            checksum = ois.readInt();

            maskLow = ois.readLong();
            maskHigh = ois.readLong();

            values = new int[usedCount];

            for (int i = 0; i < usedCount; i++)
            {
                values[i] = ois.readInt();
            }
        }
        catch (IOException ioe)
        {
            System.out.println(xorString2("") + ioe.getMessage());
        }
    }

    /**
     * Writes the three counts, three bit fields, usedCount, checksum and both masks, then one int
     * per element of values; values.length, not usedCount, decides how many, and no separate
     * length is written.
     */
    public void save(ObjectOutputStream oos)
    {
        try
        {
            oos.writeInt(rowCount);
            oos.writeInt(colCount);
            oos.writeInt(blockCount);
            oos.writeInt(lowBits);
            oos.writeInt(highBits);
            oos.writeInt(spanBits);
            oos.writeInt(usedCount);
            oos.writeInt(checksum);
            oos.writeLong(maskLow);
            oos.writeLong(maskHigh);

            for (int i = 0; i < values.length; i++)
            {
                oos.writeInt(values[i]);
            }
        }
        catch (IOException ioe)
        {
            System.out.println(xorString2("") + ioe.getMessage());
        }
    }

    /**
     * Equal only when every scalar field, both masks and all values match in order; scratch and
     * allowed are not compared, and the first difference returns false.
     */
    public boolean sameAs(BitState O)
    {
        if (this.rowCount == O.rowCount)
        {
            if (this.colCount == O.colCount)
            {
                if (this.blockCount == O.blockCount)
                {
                    if (this.highBits == O.highBits)
                    {
                        if (this.lowBits == O.lowBits)
                        {
                            if (this.spanBits == O.spanBits)
                            {
                                if (this.usedCount == O.usedCount)
                                {
                                    if (this.checksum == O.checksum)
                                    {
                                        if (this.maskLow == O.maskLow)
                                        {
                                            if (this.maskHigh == O.maskHigh)
                                            {
                                                if (values.length == O.values.length)
                                                {
                                                    for (int i = 0; i < values.length; i++)
                                                    {
                                                        if (values[i] != O.values[i])
                                                        {
                                                            return false;
                                                        }
                                                    }

                                                    return true;
                                                }
                                                else
                                                {
                                                    return false;
                                                }
                                            }
                                            else
                                            {
                                                return false;
                                            }
                                        }
                                        else
                                        {
                                            return false;
                                        }
                                    }
                                    else
                                    {
                                        return false;
                                    }
                                }
                                else
                                {
                                    return false;
                                }
                            }
                            else
                            {
                                return false;
                            }
                        }
                        else
                        {
                            return false;
                        }
                    }
                    else
                    {
                        return false;
                    }
                }
                else
                {
                    return false;
                }
            }
            else
            {
                return false;
            }
        }

        return false;
    }

    /**
     * scratch is resized to the current values and allowed rebuilt from streets before filtering,
     * because filterValues writes scratch by index and isAllowedPair reads allowed. When every
     * value passes, nothing is changed and the empty literal is returned; otherwise the message is
     * chosen by whether the new checksum is zero, then by whether the new usedCount is zero.
     */
    public String evaluate(long plays, int streets)
    {
        scratch = new int[values.length];

        buildAllowed(streets);

        if (filterValues())
        {
            return ""; // every value allowed, nothing changed...
        }

        if (checksum == 0)
        {
            return xorString2("");
        }
        else
        {
            if (usedCount == 0)
            {
                return xorString2("");
            }
            else
            {
                return xorString2("");
            }
        }
    }

    /**
     * Sets allowed[i] to 1 for each bit i set in tBits, testing bit i by and-ing with 2 to the
     * power i; for example tBits 5 (binary 101) marks columns 0 and 2.
     */
    private void buildAllowed(int tBits)
    {
        allowed = new int[AppConfig.maxColumns];

        for (int i = 0; i < AppConfig.maxColumns; i++)
        {
            if ((((int) Math.pow(2.0, (double) i) & tBits) != 0))
            {
                allowed[i] = 1;
            }
        }
    }

    /**
     * The first pass copies each passing value into scratch at the same index and marks each
     * failing one with -1, counting passes in a local usedCount that shadows the field. Only when
     * something failed does it compact values, trim the masks and store both counts; the return
     * value tells evaluate whether anything changed.
     */
    private boolean filterValues()
    {
        boolean allChecked = true;
        int usedCount = 0;

        for (int i = 0; i < values.length; i++)
        {
            if (isAllowedPair(values[i]))
            {
                usedCount++;
                scratch[i] = values[i];
            }
            else
            {
                scratch[i] = -1;
                allChecked = false;
            }
        }

        if (!allChecked)
        {
            int x = 0;

            // Compacts in order: scratch [9, -1, 12, -1, 3] gives values [9, 12, 3] with usedCount
            // 3.
            values = new int[usedCount];

            for (int i = 0; i < scratch.length; i++)
            {
                if (scratch[i] != -1)
                {
                    values[x] = scratch[i];
                    x++;
                }
            }

            long lMask = 0L;
            long hMask = 0L;

            // Keeps the lowest usedCount + 1 mask bits. With usedCount 3, lowMask(4) is binary
            // 1111, so maskLow keeps bits 0 to 3 and maskHigh is cleared; with usedCount 70,
            // maskLow keeps bits 0 to 62 and maskHigh keeps lowMask(7), bits 0 to 6.
            if (usedCount < 63)
            {
                lMask = lowMask(usedCount + 1);
                hMask = 0L;

                maskLow  = maskLow  & lMask;
                maskHigh = hMask;
            }
            else
            {
                lMask = lowMask(63);
                hMask = lowMask(usedCount + 1 - 64);

                maskLow  = maskLow  & lMask;
                maskHigh = maskHigh & hMask;
            }

            // The kept count is stored before the local variable is reused to count mask bits.
            this.usedCount = usedCount;

            usedCount = 0;
            // Counts set bits of both masks in one pass over positions 0 to 63; maskLow binary
            // 1011 with maskHigh 0 gives a checksum of 3.
            for (int i = 0; i < 64; i++)
            {
                if (((1L << i) & maskLow) != 0L)
                {
                    usedCount++;
                }

                if (((1L << i) & maskHigh) != 0L)
                {
                    usedCount++;
                }
            }

            checksum = usedCount;
        }

        return allChecked;
    }

    /**
     * Bits 0 to ubound - 1 are set; ubound 0 or below gives 0.
     */
    private long lowMask(int ubound)        // ubound = 3 0000 0111 (0 - 2)
    {
        long m = 0L;

        for (int i = 0; i < ubound; i++)
        {
            m |= (1L << i);
        }

        return m;
    }

    /**
     * Scans positions from 0 up to AppConfig.maxColumns, stopping after the second set bit. For
     * val 12 (binary 1100) it records 2 and 3 and passes only if both columns are allowed. With
     * fewer than two set bits in range the unfilled slots stay 0, so allowed[0] is checked in
     * their place.
     */
    private boolean isAllowedPair(int val) // the two lowest set bits must both be allowed columns.
    {
        int p[] = new int[2];

        int count = 0;

        for (int i = 0; ((i < AppConfig.maxColumns) && (count < 2)); i++)
        {
            if ((((int) Math.pow(2.0, (double) i) & val) != 0))
            {
                p[count] = i;
                count++;
            }
        }

        return ((allowed[p[0]] == 1) && (allowed[p[1]] == 1));
    }

    /**
     * XORs each character with one of five fixed factors picked by its position modulo 5 and
     * returns a new string; applying it twice gives back the input.
     */
    private static String xorString2(String cObj)
    {
        String word = cObj;
        char c;
        int factor = 87;
        char[] chars = word.toCharArray();

        for (int i = 0; i < chars.length; i++)
        {
            c = chars[i];

            switch (i % 5)
            {
                case 0:
                    factor = 55;
                    break;

                case 1:
                    factor = 23;
                    break;

                case 2:
                    factor = 87;
                    break;

                case 3:
                    factor = 122;
                    break;

                case 4:
                    factor = 56;
                    break;
            }

            c = (char) (c ^ factor);
            chars[i] = c;

        }

        word = new String(chars);

        return word;
    }

}
