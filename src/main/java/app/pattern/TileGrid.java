/*
 * Keeps four tables of 8-byte rows with their row counts, plus owner, pool, number limits, a
 * streets bit field and a board state, and saves and loads them through object streams. evaluate
 * and evaluateNext prune the tables: classify asks a PatternEnumerator for rows built from plays
 * and streets, then matchRows keeps, per table, only rows whose byte total falls in a range set by
 * tallyRows and that matchesPattern accepts. Pruning replaces table arrays and counts on the
 * object, so each call works on what earlier calls left. Codes 0, 1 and 2 mean unchanged, changed
 * and emptied.
 */
package app.pattern;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

// holds four row tables that are filtered against the enumerated patterns

public class TileGrid
{
    private int ownerId = 0;
    private int poolId = 0;
    private int minNumbers = 0;
    private int maxNumbers = 0;
    private int streets = 0;
    private int boardState = 0;
    private int firstCount = 0;
    private int secondCount = 0;
    private int thirdCount = 0;
    private int fourthCount = 0;
    /**
     * Each table holds its count of rows of blockSize bytes; save, load and sameAs only touch rows
     * below that count.
     */
    private byte[][] firstTable;
    private byte[][] secondTable;
    private byte[][] thirdTable;
    private byte[][] fourthTable;
    /**
     * Width of every row in all four tables; the constructor, load, save and the replace methods
     * copy exactly this many bytes per row.
     */
    private int blockSize = 8;

    /**
     * Sets owner, pool and minimum only; the tables stay null until load or the full constructor
     * creates them.
     */
    public TileGrid(int row, int pool, int min)
    {
        ownerId    = row;
        poolId     = pool;
        minNumbers = min;
    }

    /**
     * Allocates each table with its given count of rows and copies bytes from t1 to t4, so each
     * source needs at least that many rows of blockSize bytes, and later changes to the sources do
     * not reach this grid.
     */
    public TileGrid(int row, int pool, int minNumbers, int maxNumbers, int streets, int boardState, int firstCount, int secondCount, int thirdCount, int fourthCount, byte[][] t1, byte[][] t2, byte[][] t3, byte[][] t4)
    {
        ownerId         = row;
        poolId          = pool;
        this.minNumbers = minNumbers;
        this.maxNumbers = maxNumbers;
        this.streets    = streets;
        this.boardState = boardState;

        this.firstCount  = firstCount;
        this.secondCount = secondCount;
        this.thirdCount  = thirdCount;
        this.fourthCount = fourthCount;

        firstTable = new byte[this.firstCount][blockSize];
        secondTable = new byte[this.secondCount][blockSize];
        thirdTable = new byte[this.thirdCount][blockSize];
        fourthTable = new byte[this.fourthCount][blockSize];

        for (int i = 0; i < this.firstCount; i++)
        {
            for (int j = 0; j < blockSize; j++)
            {
                firstTable[i][j] = t1[i][j];
            }
        }

        for (int i = 0; i < this.secondCount; i++)
        {
            for (int j = 0; j < blockSize; j++)
            {
                secondTable[i][j] = t2[i][j];
            }
        }

        for (int i = 0; i < this.thirdCount; i++)
        {
            for (int j = 0; j < blockSize; j++)
            {
                thirdTable[i][j] = t3[i][j];
            }
        }

        for (int i = 0; i < this.fourthCount; i++)
        {
            for (int j = 0; j < blockSize; j++)
            {
                fourthTable[i][j] = t4[i][j];
            }
        }
    }

    public TileGrid()
    {
    }

    public void setOwnerId(int row)
    {
        ownerId = row;
    }

    public int getOwnerId()
    {
        return ownerId;
    }

    public void setPoolId(int pool)
    {
        poolId = pool;
    }

    public int getPoolId()
    {
        return poolId;
    }

    public void setMinNumbers(int minNumbers)
    {
        this.minNumbers = minNumbers;
    }

    public int getMinNumbers()
    {
        return minNumbers;
    }

    public void setStreets(int streets)
    {
        this.streets = streets;
    }

    public int getStreets()
    {
        return streets;
    }

    public void setBoardState(int stBoard)
    {
        boardState = stBoard;
    }

    public int getBoardState()
    {
        return boardState;
    }

    public void setMaxNumbers(int maxNumbers)
    {
        this.maxNumbers = maxNumbers;
    }

    public int getMaxNumbers()
    {
        return maxNumbers;
    }

    /**
     * Copies into the existing firstTable without reallocating it, so cT01 must not exceed its
     * current row count; rows past cT01 stay in the array but fall outside firstCount.
     */
    public void replaceFirstTable(int cT01, byte[][] r01)
    {
        firstCount = cT01;

        for (int i = 0; i < cT01; i++)
        {
            for (int j = 0; j < blockSize; j++)
            {
                firstTable[i][j] = r01[i][j];
            }
        }
    }

    public int getFirstCount()
    {
        return firstCount;
    }

    /**
     * Returns the internal array, not a copy; a later prune replaces the field, leaving a caller
     * with the old array.
     */
    public byte[][] getFirstTable()
    {
        return firstTable;
    }

    /**
     * Same in-place copy as replaceFirstTable, for secondTable and secondCount.
     */
    public void replaceSecondTable(int cT02, byte[][] r02)
    {
        secondCount = cT02;

        for (int i = 0; i < cT02; i++)
        {
            for (int j = 0; j < blockSize; j++)
            {
                secondTable[i][j] = r02[i][j];
            }
        }
    }

    public int getSecondCount()
    {
        return secondCount;
    }

    public byte[][] getSecondTable()
    {
        return secondTable;
    }

    /**
     * Same in-place copy as replaceFirstTable, for thirdTable and thirdCount.
     */
    public void replaceThirdTable(int cT03, byte[][] r03)
    {
        thirdCount = cT03;

        for (int i = 0; i < cT03; i++)
        {
            for (int j = 0; j < blockSize; j++)
            {
                thirdTable[i][j] = r03[i][j];
            }
        }
    }

    public int getThirdCount()
    {
        return thirdCount;
    }

    public byte[][] getThirdTable()
    {
        return thirdTable;
    }

    /**
     * Same in-place copy as replaceFirstTable, for fourthTable and fourthCount.
     */
    public void replaceFourthTable(int cT04, byte[][] r04)
    {
        fourthCount = cT04;

        for (int i = 0; i < cT04; i++)
        {
            for (int j = 0; j < blockSize; j++)
            {
                fourthTable[i][j] = r04[i][j];
            }
        }
    }

    public int getFourthCount()
    {
        return fourthCount;
    }

    public byte[][] getFourthTable()
    {
        return fourthTable;
    }

    /**
     * Reads from maxNumbers onward, so the stream must already be past the ownerId, poolId and
     * minNumbers ints that save writes first. All four counts are read before any table so the
     * arrays can be sized, then tables are read first to fourth, row by row. On an IOException the
     * message is printed and fields already read keep their new values.
     */
    public void load(ObjectInputStream ois)
    {
        try
        {
            maxNumbers = ois.readInt();
            streets = ois.readInt();
            boardState = ois.readInt();

            firstCount = ois.readInt();
            secondCount = ois.readInt();
            thirdCount = ois.readInt();
            fourthCount = ois.readInt();

            firstTable = new byte[firstCount][blockSize];
            secondTable = new byte[secondCount][blockSize];
            thirdTable = new byte[thirdCount][blockSize];
            fourthTable = new byte[fourthCount][blockSize];

            for (int i = 0; i < firstCount; i++)
            {
                for (int j = 0; j < blockSize; j++)
                {
                    firstTable[i][j] = ois.readByte();
                }
            }

            for (int i = 0; i < secondCount; i++)
            {
                for (int j = 0; j < blockSize; j++)
                {
                    secondTable[i][j] = ois.readByte();
                }
            }

            for (int i = 0; i < thirdCount; i++)
            {
                for (int j = 0; j < blockSize; j++)
                {
                    thirdTable[i][j] = ois.readByte();
                }
            }

            for (int i = 0; i < fourthCount; i++)
            {
                for (int j = 0; j < blockSize; j++)
                {
                    fourthTable[i][j] = ois.readByte();
                }
            }
        }
        catch (IOException ioe)
        {
            System.out.println(xorString2("") + ioe.getMessage());
        }
    }

    /**
     * Writes six scalar ints, the four counts, then each table's rows below its count, in the
     * order load reads them back.
     */
    public void save(ObjectOutputStream oos)
    {
        try
        {
            oos.writeInt(ownerId);
            oos.writeInt(poolId);
            oos.writeInt(minNumbers);
            oos.writeInt(maxNumbers);
            oos.writeInt(streets);
            oos.writeInt(boardState);

            oos.writeInt(firstCount);
            oos.writeInt(secondCount);
            oos.writeInt(thirdCount);
            oos.writeInt(fourthCount);

            for (int i = 0; i < firstCount; i++)
            {
                for (int j = 0; j < blockSize; j++)
                {
                    oos.writeByte(firstTable[i][j]);
                }
            }

            for (int i = 0; i < secondCount; i++)
            {
                for (int j = 0; j < blockSize; j++)
                {
                    oos.writeByte(secondTable[i][j]);
                }
            }

            for (int i = 0; i < thirdCount; i++)
            {
                for (int j = 0; j < blockSize; j++)
                {
                    oos.writeByte(thirdTable[i][j]);
                }
            }

            for (int i = 0; i < fourthCount; i++)
            {
                for (int j = 0; j < blockSize; j++)
                {
                    oos.writeByte(fourthTable[i][j]);
                }
            }

        }
        catch (IOException ioe)
        {
            System.out.println(xorString2("") + ioe.getMessage());
        }
    }

    /**
     * Equal only when all scalar fields and counts match and the rows below each count are
     * byte-for-byte equal; the first difference returns false.
     */
    public boolean sameAs(TileGrid O)
    {
        if (this.ownerId == O.ownerId)
        {
            if (this.poolId == O.poolId)
            {
                if (this.minNumbers == O.minNumbers)
                {
                    if (this.maxNumbers == O.maxNumbers)
                    {
                        if (this.streets == O.streets)
                        {
                            if (this.boardState == O.boardState)
                            {
                                if (this.firstCount == O.firstCount)
                                {
                                    if (this.secondCount == O.secondCount)
                                    {
                                        if (this.thirdCount == O.thirdCount)
                                        {
                                            if (this.fourthCount == O.fourthCount)
                                            {
                                                for (int i = 0; i < this.firstCount; i++)
                                                {
                                                    for (int j = 0; j < blockSize; j++)
                                                    {
                                                        if (firstTable[i][j] != O.firstTable[i][j])
                                                        {
                                                            return false;
                                                        }
                                                    }
                                                }

                                                for (int i = 0; i < this.secondCount; i++)
                                                {
                                                    for (int j = 0; j < blockSize; j++)
                                                    {
                                                        if (secondTable[i][j] != O.secondTable[i][j])
                                                        {
                                                            return false;
                                                        }
                                                    }
                                                }

                                                for (int i = 0; i < this.thirdCount; i++)
                                                {
                                                    for (int j = 0; j < blockSize; j++)
                                                    {
                                                        if (thirdTable[i][j] != O.thirdTable[i][j])
                                                        {
                                                            return false;
                                                        }
                                                    }
                                                }

                                                for (int i = 0; i < this.fourthCount; i++)
                                                {
                                                    for (int j = 0; j < blockSize; j++)
                                                    {
                                                        if (fourthTable[i][j] != O.fourthTable[i][j])
                                                        {
                                                            return false;
                                                        }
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

        return false;
    }

    /**
     * streets is stored first because classify reads the field when asking for rows. classify
     * starts from code 0, so a pass that changes no table reports unchanged. Code 0 and any
     * unexpected code return the empty literal; 1 and 2 each pick their own message.
     */
    public String evaluate(long plays, int streets)
    {
        int returnCode = 0;
        PatternEnumerator O = new PatternEnumerator();

        this.streets = streets;

        returnCode = classify(plays, O, 0);

        switch (returnCode)
        {
            case 0:
                return "";

            case 1:
                return xorString2("");

            case 2:
                return xorString2("");

            default:
                return "";
        }
    }

    /**
     * Like evaluate, but first combines the new streets with the stored one through advance, which
     * can stop before any table is filtered.
     */
    public String evaluateNext(long plays, int streets)
    {
        int returnCode = 0;

        returnCode = advance(plays, streets);

        switch (returnCode)
        {
            case 0:
                return "";

            case 1:
                return xorString2("");

            case 2:
                return xorString2("");

            default:
                return "";
        }

    }

    /**
     * PatternEnumerator.applyMask combines the given streets with the stored field, and comparing
     * its result with the stored value gives the base code: stored 6 and result 4 gives 1, result
     * 0 gives 2. The result is stored before classifying; a zero result returns 2 without touching
     * the tables. Otherwise the base code is what classify returns when no table changes.
     */
    private int advance(long plays, int streets)
    {
        PatternEnumerator O = new PatternEnumerator();

        int newStreets = O.applyMask(streets, this.streets);
        int returnCode = 0;

        // 0 = unchanged, 1 = changed, 2 = nothing left...

        if (newStreets == this.streets)
        {
            returnCode = 0;
        }
        else
        {
            if (newStreets != 0)
            {
                returnCode = 1;
            }
            else
            {
                returnCode = 2;
            }
        }

        this.streets = newStreets;

        if (this.streets != 0)
        {
            return classify(plays, O, returnCode);
        }
        else
        {
            return 2;
        }
    }

    /**
     * Filters every table against the same rows and adds their codes, so a nonzero total means at
     * least one table changed. Codes 0, 1, 0, 2 total 3; if firstCount is still above zero the
     * result is 1, and only when all four counts are zero is it 2.
     */
    private int classify(long plays, PatternEnumerator O, int returnCode)
    {
        byte[][] rows = O.filterRows(plays, streets);
        int tileCount = 0;

        tileCount += matchRows(rows, 0, firstTable);
        tileCount += matchRows(rows, 1, secondTable);
        tileCount += matchRows(rows, 2, thirdTable);
        tileCount += matchRows(rows, 3, fourthTable);

        if (tileCount == 0)
        {
            return returnCode;
        }
        else
        {
            // Checked only after a change, to tell a grid emptied in all four tables from one that
            // still holds rows.
            if ((firstCount == 0) && (thirdCount == 0) && (secondCount == 0) && (fourthCount == 0))
            {
                return 2;
            }
            else
            {
                return 1;
            }
        }
    }

    /**
     * Keeps a row when its byte total s is below cols.length, cols[s] is 1, and matchesPattern
     * accepts it for the row count, s and the row. If every row is kept it returns 0 and leaves
     * the table alone. Otherwise table t is replaced by a new array sized to the kept count and
     * its count updated; it returns 1 when rows remain and 2 when none do.
     */
    private int matchRows(byte[][] rows, int t, byte[][] table)
    {
        PatternEnumerator O = new PatternEnumerator();
        Vector<Object> v = new Vector<Object>();
        int[] cols = tallyRows(t, rows);
        int sum = 0;
        int count = 0;
        byte[] r;
        Vector<Object> Q = new Vector<Object>();
        byte[][] w = null;

        if (cols.length > 0)
        {
            for (int i = 0; i < table.length; i++)
            {
                sum = 0;
                Q.removeAllElements();
                r = table[i];

                // Bytes are summed as signed values. Row {1, 0, 1, 0, 0, 0, 0, 0} totals 2; with
                // cols [0, 0, 1, 1, 0] it passes the tally test, while a total of 1 or 4 fails.
                for (int j = 0; j < r.length; j++)
                {
                    sum += r[j];
                }

                if ((sum < cols.length) && (cols[sum] > 0) && O.matchesPattern(rows.length, sum, r)) // sum must index a populated entry...
                {
                    v.add(r);
                }
            }
        }

        // An empty table keeps zero rows and so lands here with 0, whereas a nonempty table that
        // keeps nothing is emptied below and returns 2.
        if (table.length == v.size())
        {
            return 0; // every row kept...
        }

        switch (t)
        {
            case 0:
                firstCount = v.size();
                // The old array is dropped from the field; a caller holding it from getFirstTable
                // still sees the old rows.
                firstTable = new byte[firstCount][blockSize];
                w = firstTable;
                break;

            case 1:
                secondCount = v.size();
                secondTable = new byte[secondCount][blockSize];
                w = secondTable;
                break;

            case 2:
                thirdCount = v.size();
                thirdTable = new byte[thirdCount][blockSize];
                w = thirdTable;
                break;

            case 3:
                fourthCount = v.size();
                fourthTable = new byte[fourthCount][blockSize];
                w = fourthTable;
                break;
        }

        if (v.size() > 0)
        {
            for (int i = 0; i < v.size(); i++)
            {
                // Each freshly allocated slot is replaced by the kept row array itself, shared
                // with the old table.
                w[i] = (byte[]) v.get(i);
            }

            return 1;
        }
        else
        {
            return 2;
        }
    }

    /**
     * Counts rows of x that are nonzero at column t for t 0 to 2; for t 3 a row counts when column
     * 1 or 2 is nonzero. The result has x.length + 1 entries, 1 from index 2 through the count and
     * 0 elsewhere: 4 rows with a count of 3 give [0, 0, 1, 1, 0].
     */
    private int[] tallyRows(int t, byte[][] x)
    {
        int[] k = new int[x.length + 1];

        int count = 0;

        if (t < 3)
        {
            for (int i = 0; i < x.length; i++)
            {
                if (x[i][t] != 0) // populated for this mask....
                {
                    count++;
                }
            }
        }
        else
        {
            for (int i = 0; i < x.length; i++)
            {
                if (x[i][1] != 0 || x[i][2] != 0) // populated for this mask....
                {
                    count++;
                }
            }
        }

        for (int i = 0; i < k.length; i++)
        {
            k[i] = 0;
        }

        // Indexes 0 and 1 stay 0, so a row total under 2 is never kept; with a count below 2 every
        // entry is 0 and matchRows keeps no row.
        for (int i = 2; i <= count; i++)
        {
            k[i] = 1;
        }

        return k;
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
                    factor = 13;
                    break;

                case 1:
                    factor = 61;
                    break;

                case 2:
                    factor = 33;
                    break;

                case 3:
                    factor = 90;
                    break;

                case 4:
                    factor = 42;
                    break;
            }

            c = (char) (c ^ factor);
            chars[i] = c;

        }

        word = new String(chars);

        return word;
    }

}
