/*
 * Loads lookup data from a database and imports several fixed-layout binary files into it. All SQL
 * goes through the shared statement at Quiniela.pageOne.sentencia, and the SQL text is built by
 * concatenating xorString pieces with the decoded field values. Binary fields are little-endian
 * and are decoded by toUnsignedShort, toUnsignedInt and toMsFloat. importEntries fills the
 * instance field valueGrid, which importDetails and importDetailsBase later index by year, column
 * and row, so those two depend on importEntries having run on the same instance first;
 * importDetails calls it itself, but importDetailsBase does not. Every importer prints its
 * exceptions and returns normally, so a caller cannot tell a failed import from a successful one.
 */
package gallavia;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public class DataImporter
{
    /**
     * ids and names are parallel lists: entry i of one belongs with entry i of the other. count
     * holds how many pairs were loaded and bounds every lookup loop.
     */
    private Vector ids = new Vector();
    private Vector names = new Vector();
    private int count = 0;
    /**
     * Holds won values indexed as [year - 1970][column - 1][row - 1], so the 35 year slots cover
     * 1970 through 2004, with 16 columns and 22 rows. It is written by importEntries and read by
     * importDetails and importDetailsBase, and it keeps its contents across calls on the same
     * instance.
     */
    private int[][][] valueGrid = new int[35][16][22];

    public DataImporter()
    {
        try
        {
            // Runs a query on the shared statement and copies one integer column and one string
            // column of each row into ids and names. Any SQLException or NullPointerException is
            // printed, and the object is left holding whatever pairs were added before the
            // failure.
            String instructions = new String(xorString(""));
            Quiniela.pageOne.sentencia.execute(instructions);
            ResultSet selection = Quiniela.pageOne.sentencia.getResultSet();
            // The lists are cleared and count is reset together so that count always equals the
            // number of stored pairs.
            ids.clear();
            names.clear();
            count = 0;
            while (selection.next())
            {
                ids.add(new Integer(selection.getInt(xorString(""))));
                names.add(selection.getString(xorString("")));
                count++;
            }
        } catch (SQLException | NullPointerException sql)
        {
            System.out.println(sql.toString());
        }
    }

    public String nameOf(int lookup)
    {
        // Linear scan of the loaded pairs. When an id appears twice, the first loaded name wins.
        // When no id matches, an xorString value is returned instead of null.
        for (int i = 0; i < count; ++i)
        {
            if (lookup == ((Integer) ids.get(i)).intValue())
            {
                return (String) names.get(i);
            }
        }
        return xorString("");
    }

    public int idOf(String lookup)
    {
        // Compares with lookup.equals, so a null lookup throws NullPointerException whenever count
        // is above zero. The first matching name wins, and -1 means no match.
        for (int i = 0; i < count; ++i)
        {
            if (lookup.equals(names.get(i)))
            {
                return ((Integer) ids.get(i)).intValue();
            }
        }
        return -1;
    }

    public int size()
    {
        return count;
    }

    // Imports item codes and labels from the input file.
    public void importRecords()
    {
        // One read call fills at most 25000 bytes, so only what that single read returns is
        // parsed. Each record is 23 bytes: a 2-byte little-endian code, a 1-byte label length and
        // a 20-byte label field.
        byte[] rawInput = new byte[25000];
        int rawPosition = 0;
        int readCount = 0;
        int rawCount = 0;
        int skipCount = 0;
        int cnum = 0;
        // Marks the item codes already inserted: the index is the code and a value of 1 means
        // seen. Codes must therefore lie below 1000.
        byte[] arrLen = new byte[1000];
        Vector remaining = new Vector();
        String sql = new String();

        try
        {
            String instructions = new String(xorString(""));
            // An update statement runs before the input file is opened, so it takes effect even if
            // the file is missing.
            Quiniela.pageOne.sentencia.executeUpdate(instructions);
            FileInputStream raw = new FileInputStream(xorString(""));
            // rawCount is the number of bytes this one read delivered, or -1 if the file is empty.
            rawCount = raw.read(rawInput);

            for (int i = 0; i < 1000; ++i)
            {
                arrLen[i] = 0;
            }

            while (rawPosition <= rawCount)
            {
                byte b1 = rawInput[rawPosition++];
                byte b2 = rawInput[rawPosition++];
                // The length byte is signed, so stored values from 128 to 255 come out negative.
                int labelLength = new Byte(rawInput[rawPosition++]).intValue();
                // Low byte first: b1 = 0x2D and b2 = 0x01 give code 0x012D, which is 301.
                int itemCode = 0;
                itemCode |= b2 & 0xFF;
                itemCode = itemCode << 8;
                itemCode |= (b1 & 0xFF);

                byte[] labelBytes = new byte[labelLength];
                // The label field always advances the position by 20 bytes, whatever labelLength
                // is, so the next record starts 23 bytes after this one. Bytes past labelLength
                // are skipped.
                for (int i = 0; i < 20; ++i)
                {
                    if (i < labelLength)
                    {
                        labelBytes[i] = rawInput[rawPosition++];
                    } else
                    {
                        ++rawPosition;
                    }
                }

                // Decodes the label bytes with the platform default charset.
                String label = new String(labelBytes);
                // Records with code 0, or with a negative code, are ignored completely.
                if (itemCode > 0)
                {
                    if (arrLen[itemCode] != 0)
                    {
                        // Repeated codes outside this set are queued for renumbering below.
                        if (itemCode == 180 || itemCode == 174 || itemCode == 30 || itemCode == 94)
                        {
                            // A repeat of one of these four codes runs an update keyed by the code
                            // with the new label; it does not insert a second row.
                            sql = new String(xorString(""));
                            sql += label;
                            sql += xorString("");
                            sql += new Integer(itemCode).toString();
                            Quiniela.pageOne.sentencia.executeUpdate(sql);
                        } else
                        {
                            // Other repeated codes are queued as a (code, label) pair, and
                            // skipCount counts the pairs.
                            remaining.addElement(new Integer(itemCode));
                            remaining.addElement(label);
                            ++skipCount;
                            System.out.println(itemCode + xorString("") + label + xorString("") + skipCount);
                        }
                    } else
                    {
                        // First time a code appears: insert code and label, then mark it so later
                        // records with the same code take the repeat path.
                        ++readCount;
                        sql = new String(xorString(""));
                        sql += new Integer(itemCode).toString();
                        sql += xorString("");
                        sql += label;
                        sql += xorString("");
                        Quiniela.pageOne.sentencia.executeUpdate(sql);
                        arrLen[itemCode] = 1;
                    }
                }
            }
            // Determine the next highest item code
            // that is free.
            int maxCode = 0;
            // Scans down from 999 for the highest marked code; setting i to 0 ends the loop at the
            // first hit. If codes up to 250 were inserted, maxCode becomes 250 and then 251 after
            // the increment.
            for (int i = 999; i > 0; --i)
            {
                if (arrLen[i] != 0)
                {
                    maxCode = i;
                    i = 0;
                }
            }
            ++maxCode;
            // Import the problem item codes to the
            // next range of unused items codes.
            for (int i = 0; i < skipCount; ++i)
            {
                // Labels sit at the odd positions of remaining, so pair i's label is at 2i + 1.
                // Each queued label is inserted under the next consecutive code: with maxCode 251
                // and two queued pairs, the labels get 251 and 252.
                String fromDB = (String) remaining.elementAt((i * 2) + 1);
                sql = new String(xorString(""));
                sql += new Integer(maxCode++).toString();
                sql += xorString("");
                sql += fromDB;
                sql += xorString("");
                Quiniela.pageOne.sentencia.executeUpdate(sql);
            }

        } catch (FileNotFoundException fnf)
        {
            System.out.println(fnf.toString());
        } catch (IOException io)
        {
            System.out.println(io.toString());
        } catch (SQLException ex)
        {
            System.out.println(ex.toString());
        }

        // This message prints after success and after any caught exception alike.
        System.out.println(xorString(""));
    }
    public void importMeasurements()
    {
        // Reads 50-byte records (a 2-byte year followed by eight 6-byte reals) until end of file,
        // and inserts one row for each record whose year lies from 1940 to 2003.
        int importCount = 0;
        int indicator = 1;
        byte[] rawInput2 = new byte[2];
        byte[] rawInput6 = new byte[6];
        try
        {
            FileInputStream rawFile = new FileInputStream(xorString(""));
            String instructions;
            while (indicator > 0)
            {
                // A read of -1 or 0 bytes ends the loop. A partial read of one byte only skips
                // ahead through continue, and the loop tries again.
                indicator = rawFile.read(rawInput2,0,2);
                if (indicator != 2)
                {
                    continue;
                }
                float wind1,wind2,wind3,wind4,wind5,wind6;
                int year = toUnsignedShort(rawInput2);
                // The return values of these reads are not checked, so at the end of the file a
                // real can be decoded from bytes left in the buffer by the previous read.
                rawFile.read(rawInput6,0,6);
                float maxTemp = toMsFloat(rawInput6);
                rawFile.read(rawInput6,0,6);
                float minTemp = toMsFloat(rawInput6);
                rawFile.read(rawInput6,0,6);
                wind1 = toMsFloat(rawInput6);
                rawFile.read(rawInput6,0,6);
                wind2 = toMsFloat(rawInput6);
                rawFile.read(rawInput6,0,6);
                wind3 = toMsFloat(rawInput6);
                rawFile.read(rawInput6,0,6);
                wind4 = toMsFloat(rawInput6);
                rawFile.read(rawInput6,0,6);
                wind5 = toMsFloat(rawInput6);
                rawFile.read(rawInput6,0,6);
                wind6 = toMsFloat(rawInput6);
                int flag1 = 14;
                int flag2 = 0;
                // The fifth and sixth values are divided by 166.386 before storing: a raw 1663.86
                // is stored as 10.0.
                float wind5a = (float) (wind5 / 166.386);
                float wind6a = (float) (wind6 / 166.386);
                // flag1 is 14 when maxTemp is exactly zero. Otherwise flag1 and flag2 are both 15,
                // so a nonzero reading of 25.0 gives 15 and 15.
                if (maxTemp == 0)
                {
                    flag1 = 14;
                } else
                {
                    flag1 = 15;
                    flag2 = 15;
                }
                // The statement is built for every record, including those whose year falls
                // outside the accepted range.
                instructions = new String(xorString(""));
                instructions += Quiniela.indexOffset + "";
                instructions += new Integer(year).toString() + "";
                instructions += xorString("");
                instructions += new Float(wind5a).toString() + "";
                instructions += new Float(minTemp).toString() + "";
                instructions += new Float(wind1).toString() + "";
                instructions += new Float(wind2).toString() + "";
                instructions += new Float(wind3).toString() + "";
                instructions += new Float(wind4).toString() + "";
                instructions += xorString("");
                instructions += new Float(maxTemp).toString() + "";
                instructions += new Integer(flag1).toString() + "";
                instructions += new Float(wind6a).toString() + "";
                instructions += new Integer(Quiniela.seedValue).toString() + "";
                instructions += new Integer(flag2).toString() + "";

                // Only years 1940 through 2003 inclusive are executed and counted in importCount.
                if (year >= 1940)
                {
                  if (year <= 2003)
                  {
                    Quiniela.pageOne.sentencia.executeUpdate(instructions);
                    ++importCount;
                  }
                }
            }
            // Closed only on the normal path; after an exception the stream is not closed here.
            rawFile.close();
        } catch (FileNotFoundException fnf)
        {
            System.out.println(fnf.toString());
        } catch (IOException io)
        {
            System.out.println(io.toString());
        } catch (SQLException ex)
        {
            System.out.println(ex.toString());
        }

    }

    public void importSummaries(int refreshYear)
    {
        // Each file block is 1200 bytes and stands for one year: 50 label slots of 21 bytes each
        // (a length byte plus 20 text bytes), then 50 groups of three quantity bytes. The year is
        // not stored in the file; it comes from the block's position, starting at 1940.
        int indicator = 1;
        int done = 1;
        int start = 0;
        int end = 0;
        byte[] rawInput = new byte[21];
        String[] squareItemLabels = new String[50];
        int[][] squareQuantities = new int[50][3];
        String instructions;

        try
        {
            FileInputStream rawFile = new FileInputStream(xorString(""));

            int currentYear = 1940;

            while (indicator > 0)
            {

                for (int i = 0; i < 50; ++i)
                {
                    squareItemLabels[i] = "";
                    squareQuantities[i][0] = 0;
                    squareQuantities[i][1] = 0;
                    squareQuantities[i][2] = 0;
                    // indicator is overwritten on every slot, so the last slot's read decides
                    // whether the outer loop runs again. After end of file, the remaining slots
                    // keep empty labels.
                    indicator = rawFile.read(rawInput, 0, 1);

                    // If the read was successful the indicator will be at least 1.
                    // This is the EOF test
                    if (indicator >= 1)
                    {
                        // howMany is signed and sets the substring end. A length of 0 leaves the
                        // slot label empty, and the slot is then skipped below.
                        byte howMany = rawInput[0];
                        rawFile.read(rawInput, 0, 20);
                        String squareText = new String(rawInput);
                        squareText = squareText.substring(0, (int) howMany);
                        if (squareText.length() > 0)
                        {
                            squareItemLabels[i] = squareText;
                        }
                    }
                }

                for (int i = 0; i < 50; ++i)
                {
                    squareQuantities[i][0] = 0;
                    squareQuantities[i][1] = 0;
                    squareQuantities[i][2] = 0;
                    rawFile.read(rawInput, 0, 3);
                    // Quantities are copied as signed bytes, so stored values above 127 arrive as
                    // negative numbers.
                    squareQuantities[i][0] = rawInput[0];
                    squareQuantities[i][1] = rawInput[1];
                    squareQuantities[i][2] = rawInput[2];
                }

                // Only the first 6 of the 50 slots are considered. A slot is written only when its
                // label is non-empty, the sum of its quantities is positive, the block year equals
                // refreshYear and that year is after 1980. Slot numbers are stored as 1 to 6.
                for (int i = 0; i < 6; i++)
                {
                    if (squareItemLabels[i].length() > 0)
                    {
                        if (squareQuantities[i][0] + squareQuantities[i][1] + squareQuantities[i][2] > 0)
                        {
                            if (currentYear == refreshYear)
                            {

                              instructions = new String(xorString(""));
                              instructions += Quiniela.indexOffset + "";
                              instructions += new Integer(currentYear).toString() + "";
                              instructions += new Integer(i+1).toString() + "";
                              instructions += "" + squareItemLabels[i];
                              instructions += xorString("");
                              instructions += new Integer(squareQuantities[i][0]).toString() + "";
                              instructions += new Integer(squareQuantities[i][1]).toString() + "";
                              instructions += new Integer(squareQuantities[i][2]).toString() + "";
                              if (currentYear > 1980)
                              {
                                  Quiniela.pageOne.sentencia.executeUpdate(instructions);
                              }
                            }
                        }
                    }
                }
                // Advances once per block, so block 0 is 1940, block 41 is 1981, and so on.
                ++currentYear;
            }
        } catch (FileNotFoundException fnf)
        {
            System.out.println(fnf.toString());
        } catch (IOException io)
        {
            System.out.println(io.toString());
        } catch (SQLException ex)
        {
            System.out.println(ex.toString());
        }
    }
    public void importEntries(int refreshYear)
    {
        // Reads 47-byte records: a 2-byte year, a 1-byte column, a 1-byte row, 39 skipped text
        // bytes, a 2-byte won value and a 2-byte key. Matching records for refreshYear are
        // inserted, and their won values are stored into valueGrid.
        int indicator = 1;
        int importedCount = 0;
        int start = 0;
        int totalCount = 0;
        int end = 0;
        // Tracks which cells this call has already inserted, so the first valid record for a cell
        // wins and later duplicates are dropped. It uses the same [year - 1970][col - 1][row - 1]
        // indexing as valueGrid.
        byte[][][] existing = new byte[35][6][25];

        byte[] rawInput = new byte[21];
        byte[] rawInput2 = new byte[21];
        byte[] rawInput3 = new byte[2];

        int yearRead = 0;
        int colRead = 0;
        int rowRead = 0;
        int wonRead = 0;
        int keyRead = 0;
        int cellSumRead = 0;
        String instructions;

        try
        {
            FileInputStream rawFile = new FileInputStream(xorString(""));

            while (indicator > 0)
            {

              // A return below 1 makes the loop condition fail, which ends the import at end of
              // file.
              indicator = rawFile.read(rawInput3, 0, 2);
              if (indicator < 1)
              {
                  continue;
              }
              ++totalCount;
              yearRead = toUnsignedShort(rawInput3);

              // Read in the column index.
              rawFile.read(rawInput3, 0, 1);
              // The column and row bytes are signed.
              colRead = rawInput3[0];

              // Read in the row number.
              rawFile.read(rawInput3, 0, 1);
              rowRead = rawInput3[0];

              // Skip the two fixed-width text fields.
              rawFile.read(rawInput, 0, 21);
              rawFile.read(rawInput2, 0, 18);

              // Read in the won values.
              rawFile.read(rawInput3, 0, 2);
              wonRead = toUnsignedShort(rawInput3);

              // Read in the key index.
              rawFile.read(rawInput3, 0, 2);
              keyRead = toUnsignedShort(rawInput3);

              // Filtering happens only after the whole record has been read, which keeps the
              // stream aligned on the next record's first byte.
              if (yearRead != refreshYear)
              {
                continue;
              }
              // The key must equal year + column + row. Year 1995, column 3 and row 12 need key
              // 2010; any other key drops the record.
              cellSumRead = yearRead + colRead + rowRead;
              if (keyRead != cellSumRead)
              {
                continue;
              }


              // Because && short-circuits, the existing array is indexed only after the row,
              // column and won tests pass. The index expects years 1970 to 2004, columns 1 to 6
              // and rows 1 to 25; anything outside raises ArrayIndexOutOfBoundsException, which
              // none of the catch clauses handles.
              if ((rowRead != 0) &&
                  (colRead <= 6) &&
                  (wonRead != 0) &&
                  (existing[yearRead - 1970][colRead - 1][rowRead - 1] == 0))
              {
                instructions = new String(xorString(""));
                instructions += Quiniela.indexOffset + "";
                instructions += new Integer(yearRead).toString() + "";
                instructions += new Integer(colRead).toString() + "";
                instructions += new Integer(rowRead).toString() + "";
                instructions += new Integer(wonRead).toString() + "";
                Quiniela.pageOne.sentencia.executeUpdate(instructions);
                existing[yearRead - 1970][colRead - 1][rowRead - 1] = 1;
                // Records the won value for later lookups by importDetails and importDetailsBase.
                valueGrid[yearRead - 1970][colRead - 1][rowRead - 1] = wonRead;
                ++importedCount;
              }
            }
            // totalCount counts every record whose year field returned at least one byte, whether
            // or not it was imported.
            System.out.println(end + xorString("") + totalCount);
        } catch (FileNotFoundException fnf)
        {
            System.out.println(fnf.toString());
        } catch (IOException io)
        {
            System.out.println(io.toString());
        } catch (SQLException ex)
        {
            System.out.println(ex.toString());
        }
    }
    public void importDetails(int refreshYear)
    {

        // Reads 524-byte records: year, column and row; an 11-byte skipped field; a won byte; two
        // 11-byte lists of row numbers; 11 pairs of length-prefixed 20-byte names; 11 games bytes;
        // 11 direction bytes; and a 2-byte key.
        int indicator = 1;
        int start = 0;
        int end = 0;

        byte[] rawInput = new byte[2];
        byte[] rawInput20 = new byte[20];
        byte[] rawInput11 = new byte[11];


        int maxBoardsMap[] = new int[11];
        int minBoardsMap[] = new int[11];

        byte gamesMap[] = new byte[11];
        byte directionMap[] = new byte[11];

        String localNames[] = new String[11];
        String awayNames[] = new String[11];

        // Indexed as [year - 1970][row - 1][col - 1], with row before column, unlike valueGrid.
        byte[][][] existing = new byte[35][50][10];


        int yearRead = 0;
        int colRead = 0;
        int rowRead = 0;
        int wonRead = 0;
        int cellSumRead = 0;
        String instructions;
        String instructions2;


        for (int i = 0; i < 32; ++i)
        {
            for (int j = 0; j < 45; ++j)
            {
                for (int k = 0; k < 6; ++k)
                {
                    existing[i][j][k] = 0;
                }
            }
        }

        // Must run before the loop so that valueGrid holds refreshYear's won values when they are
        // looked up below.
        importEntries(refreshYear);

        try
        {
            FileInputStream rawFile = new FileInputStream(xorString(""));

            while (indicator > 0)
            {
                // Read in the year index.
                indicator = rawFile.read(rawInput, 0, 2);
                if (indicator < 1)
                {
                  continue;
                }
                yearRead = toUnsignedShort(rawInput);

                // Read in the column index.
                rawFile.read(rawInput, 0, 1);
                colRead = rawInput[0];

                // Read in the row number.
                rawFile.read(rawInput, 0, 1);
                rowRead = rawInput[0];

                // Skip an 11-byte field.
                rawFile.read(rawInput11, 0, 11);


                rawFile.read(rawInput, 0, 1);
                wonRead = rawInput[0];

                rawFile.read(rawInput11, 0, 11);
                for (int i = 0; i < 11; ++i)
                {
                  // Each entry is a signed byte used later as a 1-based row into valueGrid, so
                  // nonzero values must lie from 1 to 22.
                  maxBoardsMap[i] = new Byte(rawInput11[i]).intValue();
                }

                rawFile.read(rawInput11, 0, 11);
                for (int i = 0; i < 11; ++i)
                {
                  minBoardsMap[i] = new Byte(rawInput11[i]).intValue();
                }


                // Read the two sets of names.
                for (int i = 0; i < 11; ++i)
                {
                  // Names are read in alternating pairs, local then away, for each of the 11
                  // slots. A length byte outside 1 to 20 yields an empty name, but all 20 text
                  // bytes are still consumed.
                  rawFile.read(rawInput, 0, 1);
                  localNames[i] = "";
                  rawFile.read(rawInput20, 0, 20);
                  if ((rawInput[0] < 1) || (rawInput[0] > 20))
                  {
                      localNames[i] = "";
                  } else
                  {
                      localNames[i] = new String(rawInput20).substring(0, rawInput[0]);
                  }

                  rawFile.read(rawInput, 0, 1);
                  awayNames[i] = "";
                  rawFile.read(rawInput20, 0, 20);
                  if ((rawInput[0] >= 1) && (rawInput[0] <= 20))
                  {
                    awayNames[i] = new String(rawInput20).substring(0, rawInput[0]);
                  } else
                  {
                    awayNames[i] = "";
                  }
                }


                rawFile.read(rawInput11, 0, 11);
                for (int i = 0; i < 11; ++i)
                {
                  gamesMap[i] = rawInput11[i];
                }


                rawFile.read(rawInput11, 0, 11);
                for (int i = 0; i < 11; ++i)
                {
                  directionMap[i] = rawInput11[i];
                }


                // The key must equal year + row + column, checked the same way as in
                // importEntries.
                rawFile.read(rawInput, 0, 2);

                cellSumRead = yearRead + rowRead + colRead;
                if (cellSumRead != toUnsignedShort(rawInput))
                {
                  continue;
                }

                instructions2 = new String();
                // The header statement is built before the range checks, but it runs only if the
                // record passes them.
                instructions = new String(xorString(""));
                instructions += Quiniela.indexOffset + "";
                instructions += new Integer(yearRead).toString() + "";
                instructions += new Integer(colRead).toString() + "";
                instructions += new Integer(rowRead).toString() + "";
                instructions += xorString("");

                // The record must match refreshYear and lie from 1971 to 2004, with row 1 to 49
                // and column 1 to 6. This also keeps the existing and valueGrid indexes in range
                // for year and column.
                if ((yearRead != refreshYear) || (yearRead <= 1970) || (yearRead >= 2005))
                {
                  continue;
                }
                if ((rowRead <= 0) || (rowRead >= 50))
                {
                  continue;
                }
                if ((colRead <= 0) || (colRead >= 7))
                {
                  continue;
                }

                // Prints every record that passes the range checks, including duplicates that are
                // not inserted.
                System.out.println(instructions);

                // Only the first record for a (year, row, column) cell inserts its header and its
                // slot rows. As an example, in slot index 2 with maxBoardsMap 5 and minBoardsMap 9
                // for column 3 of 1998, the statement reads valueGrid[28][2][4] and
                // valueGrid[28][2][8] and stores slot number 3.
                if (existing[yearRead - 1970][rowRead - 1][colRead - 1] == 0)
                {
                  Quiniela.pageOne.sentencia.executeUpdate(instructions);
                  existing[yearRead - 1970][rowRead - 1][colRead - 1] = 1;
                  for (int i = 0; i < 11; ++i)
                  {
                    // Slots whose max or min row is zero are skipped, since zero cannot serve as a
                    // 1-based row index.
                    if (maxBoardsMap[i] == 0)
                    {
                      continue;
                    }
                    if (minBoardsMap[i] == 0)
                    {
                      continue;
                    }

                    instructions2 = "";

                    instructions = new String(xorString(""));
                    instructions += Quiniela.indexOffset + "";
                    instructions += new Integer(yearRead).toString() + "";
                    instructions += new Integer(colRead).toString() + "";
                    instructions += new Integer(rowRead).toString() + "";
                    instructions += new Integer(valueGrid[yearRead - 1970][colRead - 1][maxBoardsMap[i] - 1]).toString() + "";
                    instructions += new Integer(valueGrid[yearRead - 1970][colRead - 1][minBoardsMap[i] - 1]).toString() + "";
                    instructions += new Byte(gamesMap[i]).toString() + "";
                    instructions += new Byte(directionMap[i]).toString() + "";
                    instructions += new Integer(i + 1).toString() + "";
                    Quiniela.pageOne.sentencia.executeUpdate(instructions);
                    System.out.println(xorString("") + instructions);
                  }
                }
            }   //loop (indicator > 0)
        } catch (FileNotFoundException fnf)
        {
            System.out.println(fnf.toString());
        } catch (IOException io)
        {
            System.out.println(io.toString());
        } catch (SQLException ex)
        {
            System.out.println(ex.toString());
        }
    } // closes subroutine



    public void importDetailsBase(int refreshYear)
    {

        // Reads 895-byte records: year, column and a date byte; four 18-byte number and square
        // lists; two groups of 18 length-prefixed names; 18 direction bytes; two 6-byte reals; six
        // 4-byte totals; a length-prefixed 6-character date; and a 2-byte key. This method does
        // not call importEntries, so valueGrid must already be filled; any cell never filled reads
        // as 0.
        int indicator = 1;
        int start = 0;

        byte[] rawInput = new byte[2];
        byte[] rawInput4 = new byte[4];
        byte[] rawInput6 = new byte[6];
        byte[] rawInput20 = new byte[20];


        byte[] localNumbers = new byte[18];
        byte[] awayNumbers = new byte[18];
        byte[] localSquares = new byte[18];
        byte[] awaySquares = new byte[18];
        byte[] directions = new byte[18];

        String localNames[] = new String[18];
        String awayNames[] = new String[18];

        int totals[] = new int[6];

        // Indexed as [year - 1970][col - 1] and marks the columns already inserted during this
        // call.
        byte[][] existing  = new byte[35][55];


        int yearRead = 0;
        int colRead = 0;
        int dateRead = 0;
        int cellSumRead = 0;

        int pastYears = 0;

        String instructions;
        String instructions2;


        for (int i = 0; i < 32; ++i)
        {
            for (int j = 0; j < 55; ++j)
            {
                existing[i][j] = 0;
            }
        }

        instructions2 = new String();

        try
        {
            FileInputStream rawFile = new FileInputStream(xorString(""));

            while (indicator > 0)
            {

                indicator = rawFile.read(rawInput, 0, 2);
                if (indicator < 1)
                {
                  continue;
                }

                yearRead = toUnsignedShort(rawInput);

                // Read in the column index.
                rawFile.read(rawInput, 0, 1);
                colRead = rawInput[0];

                // Read in the row number.
                rawFile.read(rawInput, 0, 1);
                dateRead = rawInput[0];

                // In the file, away numbers come before local numbers and away squares before
                // local squares, while the names come local first. The read order has to match
                // this exactly.
                rawFile.read(awayNumbers, 0, 18);
                rawFile.read(localNumbers, 0, 18);

                rawFile.read(awaySquares, 0, 18);
                rawFile.read(localSquares, 0, 18);


                // Read the two sets of names.
                for (int i = 0; i < 18; ++i)
                {
                  rawFile.read(rawInput, 0, 1);
                  localNames[i] = "";
                  rawFile.read(rawInput20, 0, 20);
                  if ((rawInput[0] < 1) || (rawInput[0] > 20))
                  {
                      localNames[i] = "";
                  } else
                  {
                      localNames[i] = new String(rawInput20).substring(0, rawInput[0]);
                  }
                }


                for (int i = 0; i < 18; ++i)
                {
                  rawFile.read(rawInput, 0, 1);
                  awayNames[i] = "";
                  rawFile.read(rawInput20, 0, 20);
                  if ((rawInput[0] >= 1) && (rawInput[0] <= 20))
                  {
                    awayNames[i] = new String(rawInput20).substring(0, rawInput[0]);
                  } else
                  {
                    awayNames[i] = "";
                  }
                }

                rawFile.read(directions, 0, 18);

                rawFile.read(rawInput6, 0, 6);


                float degLat = toMsFloat(rawInput6);
                // Both reals are divided by 166.386, the same scaling as in importMeasurements.
                degLat = (float) (degLat / 166.386);
                rawFile.read(rawInput6, 0, 6);
                float degLong = toMsFloat(rawInput6);
                degLong = (float) (degLong / 166.386);


                for (int i = 0; i < 6; ++i)
                {

                  rawFile.read(rawInput4, 0, 4);
                  // Each total is a 4-byte little-endian value; a top bit that is set makes it
                  // negative as an int.
                  totals[i] = toUnsignedInt(rawInput4);
                }


                // Read in the date as a string.
                rawFile.read(rawInput, 0, 1);
                // Only the first six bytes of rawInput20 receive the date; the remaining bytes
                // still hold the last name read and are never used.
                rawFile.read(rawInput20, 0, 6);
                String dateText = "";
                ++pastYears;
                // The date is parsed only when its length byte is exactly 6. Non-digit bytes
                // become '0' first, then the text is read as month, day, two-digit year. "031598"
                // gives month 3, day 15 and year 1998, and a space as in "03 598" turns the day
                // into 05.
                if (rawInput[0] == 6)
                {
                  for (int i = 0; i < 6; ++i)
                  {
                    if ((rawInput20[i] == 32) || (rawInput20[i] < 48) || (rawInput20[i] > 57))
                    {
                      rawInput20[i] = 48;
                    }
                  }

                  new String(rawInput20);
                  int mon = new Integer(new String(rawInput20).substring(0,2)).intValue();
                  int day = new Integer(new String(rawInput20).substring(2,4)).intValue();
                  int year = new Integer(new String(rawInput20).substring(4,6)).intValue();
                  // Two-digit years below 70 become 20xx and the rest 19xx, so "05" gives 2005 and
                  // "98" gives 1998.
                  if (year < 70)
                  {
                    year += 2000;
                  } else
                  {
                    year += 1900;
                  }
                  // The year is appended first, then the day, then the month.
                  dateText += new Integer(year).toString() + "";
                  if (day < 10)
                  {
                    dateText += "" + new Integer(day).toString() + "";
                  } else
                  {
                    dateText += new Integer(day).toString() + "";
                  }
                  if (mon < 10)
                  {
                    dateText += "" + new Integer(mon).toString();
                  } else
                  {
                    dateText += new Integer(mon).toString();
                  }
                } else
                {
                  dateText = xorString("");
                }

                rawFile.read(rawInput, 0, 2);

                // The key here is year + column only, with no row: year 1998 and column 12 need
                // key 2010.
                cellSumRead = yearRead + colRead;
                if (cellSumRead != toUnsignedShort(rawInput))
                {
                  continue;
                }

                instructions2 = new String();
                instructions = new String(xorString(""));
                instructions += Quiniela.indexOffset + "";
                instructions += new Integer(yearRead).toString() + "";
                instructions += new Integer(colRead).toString() + "";
                instructions += "" + dateText + xorString("");
                instructions += new Float(degLat).toString() + "";
                instructions += new Float(degLong).toString() + "";
                instructions += new Integer(totals[1]).toString() + "";
                instructions += new Integer(totals[2]).toString() + "";
                instructions += new Integer(totals[3]).toString() + "";
                instructions += new Integer(totals[4]).toString() + "";
                instructions += new Integer(totals[5]).toString() + "";
                instructions += xorString("");
                instructions += new Integer(totals[0]).toString() + "";

                // Accepted years run from 1971 through 2005 inclusive, one year more than
                // importDetails accepts, and columns from 1 to 49.
                if ((yearRead != refreshYear) || (yearRead <= 1970) ||  (yearRead > 2005))
                {
                  continue;
                }
                if ((colRead <= 0) || (colRead >= 50))
                {
                  continue;
                }

                // Only the first record for each (year, column) inserts its base row and then
                // examines the first 15 of the 18 slots.
                if (existing[yearRead - 1970][colRead - 1] == 0)
                {
                  Quiniela.pageOne.sentencia.executeUpdate(instructions);
                  existing[yearRead - 1970][colRead - 1] = 1;

                  int hasDetails;
                  for (int i = 0; i < 15; ++i)
                  {
                    // A slot starts with hasDetails set and loses it when either square is zero or
                    // when awayNumbers exceeds that year's limit: 2 before 1993, 6 for 1993 to
                    // 1997, then 7, 11, 8, 12, 11 and 9 for 1998 through 2003.
                    hasDetails = 1;
                    if ((awaySquares[i] == 0) || (localSquares[i] == 0))
                    {
                        hasDetails = 0;
                    }

                    if ((yearRead < 1993) && (awayNumbers[i] > 2))
                    {
                        hasDetails = 0;
                    }

                    if ((yearRead >= 1993) && (yearRead <= 1997) && (awayNumbers[i] > 6))
                    {
                        hasDetails = 0;
                    }

                    if ((yearRead == 1998) && (awayNumbers[i] > 7))
                    {
                        hasDetails = 0;
                    }

                    if ((yearRead == 1999) && (awayNumbers[i] > 11))
                    {
                        hasDetails = 0;
                    }

                    if ((yearRead == 2000) && (awayNumbers[i] > 8))
                    {
                        hasDetails = 0;
                    }

                    if ((yearRead == 2001) && (awayNumbers[i] > 12))
                    {
                        hasDetails = 0;
                    }

                    if ((yearRead == 2002) && (awayNumbers[i] > 11))
                    {
                        hasDetails = 0;
                    }

                    if ((yearRead == 2003) && (awayNumbers[i] > 9))
                    {
                        hasDetails = 0;
                    }

                    // A slot goes further only when awayNumbers is below 7 and both squares are
                    // nonzero. For 1990 with awayNumbers 4, hasDetails is 0, so the name-based
                    // branch below runs instead.
                    if ((awayNumbers[i] >= 7) || (awaySquares[i] == 0) || (localSquares[i] == 0))
                    {
                        continue;
                    } else
                    {
                        if (hasDetails != 0)
                        {
                            // The valueGrid lookups expect awayNumbers from 1 to 16 and squares
                            // from 1 to 22. ran starts at 1 and drops to 0 when the direction byte
                            // is not 49, 50 or 88, which suppresses the insert.
                            int ran = 1;

                            instructions2 = "";
                            instructions = new String(xorString(""));
                            instructions += Quiniela.indexOffset;
                            instructions += xorString("");
                            instructions += new Integer(yearRead).toString();
                            instructions += xorString("");
                            instructions += new Integer(awayNumbers[i]).toString();
                            instructions += xorString("");
                            instructions += new Integer(valueGrid[yearRead - 1970][awayNumbers[i] - 1][awaySquares[i] - 1]).toString();
                            instructions += xorString("");
                            instructions += new Integer(valueGrid[yearRead - 1970][awayNumbers[i] - 1][localSquares[i] - 1]).toString();
                            // Looks up two integers using the won values of the away and local
                            // squares. The first result row supplies squareYValue and
                            // squareXValue; if there is no row, both stay 0.
                            Quiniela.pageOne.sentencia.execute(instructions);

                            int squareXValue = 0;
                            int squareYValue = 0;

                            ResultSet selection = Quiniela.pageOne.sentencia.getResultSet();

                            if (selection.next())
                            {
                              squareYValue = selection.getInt(xorString(""));
                              squareXValue = selection.getInt(xorString(""));
                            }

                            selection = null;

                            instructions2 = "";
                            instructions = new String(xorString(""));
                            instructions += Quiniela.indexOffset + "";
                            instructions += new Integer(yearRead).toString() + "";
                            instructions += new Integer(colRead).toString() + "";
                            instructions += new Integer(awayNumbers[i]).toString() + "";
                            instructions += new Integer(dateRead).toString() + "";
                            instructions += new Integer(valueGrid[yearRead - 1970][awayNumbers[i] - 1][awaySquares[i] - 1]).toString() + "";
                            instructions += new Integer(valueGrid[yearRead - 1970][awayNumbers[i] - 1][localSquares[i] - 1]).toString() + "";


                            if (directions[i] == 49)
                            {
                              instructions += xorString("");
                            } else if (directions[i] == 50)
                            {
                              instructions += xorString("");
                            } else if (directions[i] == 88)
                            {
                              instructions += xorString("");
                            } else
                            {
                              ran = 0;
                            }

                            instructions += new Integer(i + 1).toString() + "";
                            instructions += new Integer(squareYValue).toString() + "";
                            instructions += new Integer(squareXValue).toString() + "";

                            if (ran != 0)
                            {
                              Quiniela.pageOne.sentencia.executeUpdate(instructions);
                            }

                          } else
                          {
                            // Name-based row for slots that fail the detail test. hasDetails is
                            // reused here as the flag that lets the insert run only for direction
                            // bytes 49, 50 or 88.
                            hasDetails = 1;
                            instructions2 = "";
                            instructions = new String(xorString(""));
                            instructions += Quiniela.indexOffset + "";
                            instructions += new Integer(yearRead).toString() + "";
                            instructions += new Integer(colRead).toString() + "";
                            instructions += "" + localNames[i] + xorString("");
                            instructions += "" + awayNames[i] + xorString("");
                            instructions += xorString("");

                            if (directions[i] == 49)
                            {
                              instructions += xorString("");
                            } else if (directions[i] == 50)
                            {
                              instructions += xorString("");
                            } else if (directions[i] == 88)
                            {
                              instructions += xorString("");
                            } else
                            {
                              hasDetails = 0;
                            }

                            instructions += new Integer(i + 1).toString() + "";

                            if (hasDetails != 0)
                            {
                              Quiniela.pageOne.sentencia.executeUpdate(instructions);
                            }
                        }
                    }
                }
            }
        }
      } catch (FileNotFoundException fnf)
      {
          System.out.println(fnf.toString());
      } catch (IOException io)
      {
          System.out.println(io.toString());
      } catch (SQLException ex)
      {
          System.out.println(ex.toString());
      }
    } // closes subroutine



    public void readHeaders()
    {
        // Reads the first five 6-byte reals of a file through a DataInputStream and converts each
        // one with toMsFloat.
        byte[] rawInput = new byte[6];
        try
        {
            FileInputStream inFile = new FileInputStream(xorString(""));
            DataInputStream inData = new DataInputStream(inFile);
            for (int i = 0; i < 5; ++i)
            {
                inData.read(rawInput, 0, 6);
                float testVal = toMsFloat(rawInput);
            }
            inFile.close();
        } catch (FileNotFoundException fnf)
        {
            System.out.println(fnf.toString());
        } catch (IOException io)
        {
            System.out.println(io.toString());
        }
    }

    public int toUnsignedShort(byte[] buffer)
    {
        // Little-endian: buffer[0] is the low byte. Masking keeps the result from 0 to 65535, so
        // {0xCF, 0x07} gives 0x07CF, which is 1999.
        int shortValue = 0;
        shortValue |= buffer[1] & 0xff;
        shortValue = shortValue << 8;
        shortValue |= (buffer[0] & 0xff);
        return shortValue;
    }
    public int toUnsignedInt(byte[] buffer)
    {
        // Little-endian with buffer[0] lowest, so {0x10, 0x27, 0, 0} gives 10000. Because the
        // result is an int, values of 2^31 or more come out negative.
        int intValue = 0;
        intValue |= buffer[3] & 0xff;
        intValue = intValue << 8;
        intValue |= buffer[2] & 0xff;
        intValue = intValue << 8;
        intValue |= buffer[1] & 0xff;
        intValue = intValue << 8;
        intValue |= buffer[0] & 0xff;
        return intValue;
    }

    // Converts a 6-byte real (biased exponent in the first byte) into an IEEE double
    // and returns it as a float.
    public float toMsFloat(byte buffer[])
    {
        int i, j;
        long realValue = 0;
        short int16[] = new short[3];
        short short16[] = new short[4];

        Short shortWrapper;
        long longBefore;
        {
            // Builds three little-endian 16-bit words: int16[k] = (buffer[2k + 1] << 8) +
            // (buffer[2k] & 0xff). The inner loop runs twice, but only its j == 0 pass adds the
            // low byte, so int16[0]'s low byte is the exponent byte.
            int start = 0;
            int end = 16;
            // Assemble three little-endian 16-bit words.
            for (int k = 0; k < 3; ++k)
            {
                start = k * 2;
                end = start + 2;
                shortWrapper = new Short(buffer[start + 1]);
                int16[k] = shortWrapper.shortValue();
                int16[k] = (short) (int16[k] << 8);
                shortWrapper = new Short(buffer[start]);
                j = 0;
                for (i = end - 1; i >= start; --i, ++j)
                {
                    switch (j)
                    {
                        case 0:
                            int16[k] += shortWrapper.shortValue() & 0xff;
                            break;
                    }
                }
            }
        }



        short special = 0;
        // An exponent byte of zero means the value is zero, and all four output words stay 0.
        if ((int16[0] & 255) == 0)
        {
            short16[0] = 0;
            short16[1] = 0;
            short16[2] = 0;
            short16[3] = 0;
        } else
        {
            // The exponent byte plus 894 becomes the double's 11-bit exponent field, shifted left
            // 4 above the top mantissa bits. Exponent byte 129 with all other bytes zero gives
            // 1023, top word 0x3FF0, bits 0x3FF0000000000000 and the value 1.0.
            special = (short) (((int16[0] & 255) + 894));

            special = (short) (special << 4);
            short16[3] = special;

            // The sign bit comes from bit 15 of the highest source word and goes to bit 15 of the
            // highest double word.
            special = (short) (int16[2] & 32768);

            // Bits 11 to 14 of the highest source word become the top four fraction bits, in the
            // low nibble of the highest double word.
            int bleeder = int16[2];
            bleeder &= 32767;
            bleeder >>= 11;
            special |= bleeder;
            short16[3] |= special;

            // Each middle double word takes the top 5 bits of the lower source word plus the low
            // 11 bits of the higher source word shifted up by 5. This shifts the whole mantissa
            // left 5 places to fit under the double's fraction.
            special = (short) (int16[1] >> 11);
            special += (short) (int16[2] << 5);
            short16[2] = special;


            special = (short) (int16[0] >> 11);
            special += (short) (int16[1] << 5);
            short16[1] = special;

            // The 16-bit truncation keeps only the low three bits of buffer[1], placed in bits 13
            // to 15 of the lowest word. Together with the other words this carries all 39 fraction
            // bits, and the rest of the 52-bit fraction is zero.
            special = (short) (int16[0] & 65280);
            special = (short) (special << 5);
            short16[0] = special;
        }

        longBefore = 0;

        // Packs the words with short16[3] as the highest 16 bits. The 0xffff mask stops sign
        // extension from overwriting the words already placed.
        for (i = 3; i >= 0; --i)
        {
            longBefore = longBefore << 16;
            longBefore |= new Short(short16[i]).longValue() & 0xffff;
        }

        Double before2 = new Double(longBefore);
        double retval = 0;
        retval = before2.doubleValue();

        // The packed bits are read as an IEEE double, then narrowed to float, which rounds away
        // precision beyond 24 bits.
        retval = Double.longBitsToDouble(longBefore);

        Double after = new Double(retval);
        float fretval;

        fretval = after.floatValue();
        return fretval;
    }

    private int normalizeCode(int before, String text)
    {
		// Maps eleven codes to 226 through 236 in case order (3 to 226, 30 to 227, and so on up to
		// 205 to 236), but only when the upper-cased text does not contain the xorString needle
		// for that case. For example, 97 becomes 229 when the needle is absent. Codes not listed
		// come back unchanged.
		int after = before;
		text = text.toUpperCase();
	
		switch (before)
		{
			case 3:
				if (text.indexOf(xorString("")) == -1)
				{
					after = 226;
				} else
				{
					after = before;
				}
				break;
			case 30:
				if (text.indexOf(xorString("")) == -1)
				{
					after = 227;
				} else
				{
					after = before;
				}
				break;
			case 94:
				if (text.indexOf(xorString("")) == -1)
				{
					after = 228;
				} else
				{
					after = before;
				}
				break;
			case 97:
				if (text.indexOf(xorString("")) == -1)
				{
					after = 229;
				} else
				{
					after = before;
				}
				break;
			case 126:
				if (text.indexOf(xorString("")) == -1)
				{
					after = 230;
				} else
				{
					after = before;
				}
				break;
			case 141:
				if (text.indexOf(xorString("")) == -1)
				{
					after = 231;
				} else
				{
					after = before;
				}
				break;
			case 174:
				if (text.indexOf(xorString("")) == -1)
				{
					after = 232;
				} else
				{
					after = before;
				}
				break;
			case 179:
				if (text.indexOf(xorString("")) == -1)
				{
					after = 233;
				} else
				{
					after = before;
				}
				break;
			case 180:
				if (text.indexOf(xorString("")) == -1)
				{
					after = 234;
				} else
				{
					after = before;
				}
				break;
			case 189:
				if (text.indexOf(xorString("")) == -1)
				{
					after = 235;
				} else
				{
					after = before;
				}
				break;
			case 205:
				if (text.indexOf(xorString("")) == -1)
				{
					after = 236;
				} else
				{
					after = before;
				}
				break;
			default:
				after = before;
				break;
		}
		return after;
	}

    public void exportRecords(int startYear)
    {
        int wt = 0;

        try
        {
            // Works in two phases: it writes matching rows as six ints each to a serialized file,
            // then reads that file back and issues one update per record.
            FileOutputStream ostr =
                    new FileOutputStream(xorString(""));
            ObjectOutputStream ostrd = new ObjectOutputStream(ostr);
            // A second Statement is needed because executing another query on sentencia would
            // close the reader result set that the outer loop is still walking.
            Statement working = Quiniela.pageOne.sentencia.getConnection().createStatement();
            ResultSet reader, reader2;

            String sel = new String();
            sel = xorString("");
            sel += Quiniela.indexOffset;
            sel += xorString("");

            Quiniela.pageOne.sentencia.execute(sel);
            reader = Quiniela.pageOne.sentencia.getResultSet();

            while (reader.next())
            {

              int pairId = reader.getInt(xorString(""));
              int localId = reader.getInt(xorString(""));
              int awayId = reader.getInt(xorString(""));
              int pairYear = reader.getInt(xorString(""));
              int fans = reader.getInt(xorString(""));
              int pairBatch = reader.getInt(xorString(""));

              // Rows whose pairId is below startYear are skipped without running the inner query.
              if (pairId < startYear)
              {
                continue;
              }

              sel = new String(xorString(""));
              sel += new Integer(pairId).toString();
              sel += xorString("");
              sel += Quiniela.indexOffset;
              sel += xorString("");
              sel += new Integer(pairYear).toString();
              sel += xorString("");
              sel += new Integer(fans).toString();
              sel += xorString("");
              sel += new Integer(localId).toString();

              working.execute(sel);
              reader2 = working.getResultSet();

              // Only the first row of the inner result is used. When there is no row, nothing is
              // written for that pair.
              if (reader2.next())
              {
                int squareX = reader2.getInt(xorString(""));
                int squareY = reader2.getInt(xorString(""));
                int squareZ = reader2.getInt(xorString(""));

                // Skip rows where both of the last two values are zero.
                if ((squareY == 0) && (squareZ == 0))
                {
                    // Rows where both squareY and squareZ are zero are left out of the file.
                    continue;
                }

                // Each record is written in the order pairId, awayId, pairBatch, squareX, squareY,
                // squareZ. The read-back loop must consume them in the same order, which puts them
                // in wt, pl, ft, ss, aa and hh.
                ostrd.writeInt(pairId);
                ostrd.writeInt(awayId);
                ostrd.writeInt(pairBatch);
                ostrd.writeInt(squareX);
                ostrd.writeInt(squareY);
                ostrd.writeInt(squareZ);
              }
            }
            working.close();


            // Closing the output stream flushes it, so the file is complete before it is reopened
            // for reading.
            ostrd.close();

            FileInputStream istr = new FileInputStream(xorString(""));
            ObjectInputStream istrd = new ObjectInputStream(istr);

            int id = 0;

            // Runs until readInt reaches the end of the file.
            while (id != -1)
            {
                // id is never changed, so the loop ends only when readInt throws EOFException at
                // the end of the file. That exception is an IOException, so it is caught and
                // printed below like any other I/O error.
                wt = istrd.readInt();
                int pl = istrd.readInt();
                int ft = istrd.readInt();
                int ss = istrd.readInt();
                int aa = istrd.readInt();
                int hh = istrd.readInt();

                String instructions = new String();
                instructions = xorString("");
                instructions += new Integer(aa).toString();
                instructions += xorString("");
                instructions += new Integer(hh).toString();
                instructions += xorString("");
                instructions += new Integer(ss).toString();
                instructions += xorString("");
                instructions += new Integer(wt).toString();
                instructions += xorString("");
                instructions += new Integer(pl).toString();
                instructions += xorString("");
                instructions += new Integer(ft).toString();
                instructions += xorString("");
                instructions += Quiniela.indexOffset;

                Quiniela.pageOne.sentencia.executeUpdate(instructions);
            }

        } catch (IOException io)
        {
            System.out.println(io.toString());
        } catch (SQLException ex)
        {
            System.out.println(ex.toString());
        }

    }
    private static String xorString(String in)
    {
		// XORs each character with a key chosen by its position mod 5, cycling through 67, 88, 78,
		// 17 and 82; 'A' (65) at position 0 becomes 2. Applying the function twice returns the
		// input unchanged, because XOR with the same key undoes itself.
		char[] chars = in.toCharArray();
	 	int len = chars.length;
	 	for (int i = 0; i < len; i++)
	 	{
	 		int key;
	 		switch(i % 5)
	 		{
	 			case 0: key = 67; break;
	 			case 1: key = 88; break;
	 			case 2: key = 78; break;
	 			case 3: key = 17; break;
	 			default: key = 82;
	 		}
	 		chars[i] = (char)(chars[i] ^ key);
	 	}
	 	return new String(chars);
	}	
}
