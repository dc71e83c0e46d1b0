/*
 * Keeps a list of int values with a lower and an upper bound, plus a key, period and phase, and
 * writes and reads them through object streams. validate checks the list against per-position
 * minimum and maximum tables, clamping minBound and maxBound to the summed range of the positions
 * in use and returning a message when it rejects or changes something. A bound of -1 stands for
 * the matching summed limit. load reads only the length, values and bounds, so a caller must
 * consume the key, period and phase that save writes first.
 */
package app.pattern;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class Schedule
{
    private int key = -1;
    private int period = AppConfig.CODE_34;
    private int phase = 0;
    private int length = 0;    // this is the number of members in the following array
    private int[] values;
    private int minBound = 0;  // -1 = use the sum of the minimum values (see validate)
    private int maxBound = 0;  // -1 = use the sum of the maximum values (see validate)

    int[] weights;

    ColumnBits cursor=new ColumnBits();

    public Schedule()
    {
    }

    /**
     * Sets key, period and phase only; values stays null and length 0 until load or setValues.
     */
    public Schedule(int r, int per, int phase)
    {
        key      = r;
        period   = per;
        this.phase = phase;
    }

    /**
     * Copies values so the caller keeps its array; key and period keep their field defaults.
     */
    public Schedule(int phase, int values[], int minBound, int maxBound)
    {
        this.phase = phase;
        this.length = values.length;
        this.values = new int[length];

        for (int i = 0; i < length; i++)
        {
            this.values[i] = values[i];
        }

        this.minBound = minBound;
        this.maxBound = maxBound;
    }

    /**
     * Reads length, then that many ints, then minBound and maxBound. On an IOException it prints a
     * message and the exception and returns false, leaving any fields already read changed.
     */
    public boolean load(ObjectInputStream ois)
    {
        try
        {
            length = ois.readInt();

            values = null;
            values = new int[length];

            for (int i = 0; i < length; i++)
            {
                values[i] = ois.readInt();
            }

            minBound = ois.readInt();
            maxBound = ois.readInt();

            return true;
        }
        catch (IOException ioe)
        {
            System.out.println(xorString2(""));
            System.out.println(ioe.toString());

            return false;
        }
    }

    /**
     * Writes key, period and phase ahead of the length, values and bounds that load reads back.
     */
    public void save(ObjectOutputStream oos)
    {
        try
        {
            oos.writeInt(key);
            oos.writeInt(period);
            oos.writeInt(phase);

            oos.writeInt(length);

            for (int i = 0; i < length; i++)
            {
                oos.writeInt(values[i]);
            }

            oos.writeInt(minBound);

            oos.writeInt(maxBound);
        }
        catch (IOException ioe)
        {
            System.out.println(xorString2("") + ioe.getMessage());
        }
    }

    /**
     * Compares length, each value in order and both bounds; key, period and phase are ignored, and
     * O must hold at least length values.
     */
    public boolean sameAs(Schedule O)
    {
        if (length != O.getLength())
        {
            return false;
        }

        for (int i = 0; i < length; i++)
        {
            if (values[i] != O.getValues()[i])
            {
                return false;
            }
        }

        if (minBound != O.minBound)
        {
            return false;
        }

        if (maxBound != O.maxBound)
        {
            return false;
        }

        return true;
    }

    public int getLength()
    {
        return length;
    }

    public int[] getValues()
    {
        if (values == null)
        {
            return null;
        }
        else
        {
            return values;
        }
    }

    /**
     * Stores a copy of newValues and sets length to its size, keeping the two in step.
     */
    public void setValues(int[] newValues)
    {
        values = null;
        length = newValues.length;
        values = newValues.clone();
    }

    public int getMinBound()
    {
        return minBound;
    }

    public int getMaxBound()
    {
        return maxBound;
    }

    public int getPeriod()
    {
        return period;
    }

    public void setKey(int key)
    {
        this.key = key;
    }

    public int getKey()
    {
        return key;
    }

    public int getPhase()
    {
        return phase;
    }

    public void setPhase(int phase)
    {
        this.phase = phase;
    }

    /**
     * Returns early if any position has equal minimum and maximum, or if values has more entries
     * than minPayouts; maxPayouts must be at least as long as minPayouts. Example: minimums {1, 2,
     * 3}, maximums {4, 5, 6} and length 2 give min 3 and max 9; with minBound -1 and maxBound 12,
     * lBnd is 3 and uBnd is 12, so maxBound becomes 9 and the message for a change is returned.
     */
    public String validate(int[] minPayouts, int[] maxPayouts) // validate the internal structure...
    {
        boolean modified = false;
        int min          = 0;
        int max          = 0;

        int v            = 0;

        v = minPayouts.length;

        for (int i = 0; i < minPayouts.length; i++)
        {
            if (minPayouts[i] == maxPayouts[i])
            {
                return xorString2("");
            }
        }

        if (length > v)
        {
            return xorString2("");
        }

        for (int i = 0; i < length; i++)
        {
            min = min + minPayouts[i];
            max = max + maxPayouts[i];
        }

        int lBnd = (minBound != -1 ? minBound : min);
        int uBnd = (maxBound != -1 ? maxBound : max);

        // A lower bound under the summed minimum is rejected only when the upper bound is also
        // under it; otherwise minBound is raised to min and maxBound lowered to max if it was
        // above. An upper bound at or below max stays as stored here, including -1.
        if (lBnd < min)
        {
            if (uBnd < min)
            {
                return xorString2("");
            }
            else
            {
                modified = true;

                minBound = min;

                if (uBnd > max)
                {
                    maxBound = max;
                }
            }
        }
        else
        {
            // With a valid lower bound, a range lying wholly above max is rejected, and an upper
            // bound over max is lowered to it.
            if (max < lBnd)
            {
                return xorString2("");
            }

            if (uBnd > max)
            {
                modified = true;

                maxBound = max;
            }
        }

        if (modified)
        {
            return xorString2("");
        }
        else
        {
            return "";
        }
    }

    private void noop(long value)
    {
    }

    /**
     * Same position-keyed XOR scheme as in BitState, with its own five factors.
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
                    factor = 60;
                    break;

                case 1:
                    factor = 52;
                    break;

                case 2:
                    factor = 48;
                    break;

                case 3:
                    factor = 22;
                    break;

                case 4:
                    factor = 87;
                    break;
            }

            c = (char) (c ^ factor);
            chars[i] = c;

        }

        word = new String(chars);

        return word;
    }

}
