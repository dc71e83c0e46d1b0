/*
 * For each packed board in the array, widens rows that have no sign set to all three signs, then
 * reads every record of one table in chunks and tallies, per board, how many records give each
 * count from buffer.countMasked against that board. An optional bit can be cleared in each of the
 * three 16-bit planes before comparing. The constructor loads the table once to fix total, and
 * process reloads it for each board. Results go into countsPerBoard, whose last row sums all
 * boards. scanned, matches, countsPerBoard and finished are read through getters while run
 * executes.
 */
package gallavia;
import app.pattern.ColumnBits;
import app.pattern.Table;

public class ArrayScanner implements Runnable
{
    /**
     * Records read per call to readEncodedLongs; the last chunk of a table can be shorter.
     */
    private static int chunkSize = 20000;

    private int bit = -1;
    private int offset = 0;
    private long[] boards;
    /**
     * Tally for the board being scanned, indexed by the count returned from countMasked, with slot
     * 15 used by the nibble check; it is zeroed before each board.
     */
    int[] counts = new int[Quiniela.columnCount+2];

    private Table source = null;
    private ColumnBits buffer = new ColumnBits();
    private long total = 0;
    private int index = 0;
    private int matches = 0;
    private int level = 0;

    boolean finished = false;
    private int maxLevel = 0;
    /**
     * One row per board plus a final row holding the running sum over all boards; a board's row is
     * filled only after its whole scan completes.
     */
    int[][] countsPerBoard;
    String path;
    int scanned = 0;
    int fileIndex = 0;
    /**
     * Set by reset and checked once per board before reading, so a reset stops the remaining
     * boards; run clears it first.
     */
    boolean resetRequested = false;

    public ArrayScanner(long[] pBoards, int pBit, int pLevel, String pPath)
    {
        this.bit = pBit;
        this.boards = pBoards;
        this.level = pLevel;
        maxLevel = Quiniela.columnCount;
        countsPerBoard = new int[pBoards.length+1][16];
        path = pPath;
        int pos = path.lastIndexOf(Quiniela.separatorChar());
        String fileName = path.substring(pos+1);
        String dirName = path.substring(0, pos);
        source = new Table(fileName, dirName);
        source.load();
        // lastIndex plus capacity is the number of record slots read per board, starting at offset
        // 0.
        total += (source.getLastIndex()+source.getCapacity());
    }

    public void run()
    {
        resetRequested = false;
        try{
          process();
        }catch(java.io.IOException ex){
          ex.printStackTrace();
        }
    }

    public void setBit(int pBit)
    {
        bit = pBit;
    }

    public void setLevel(int pLevel)
    {
        this.level = pLevel;
    }

    public int getScanned()
    {
        return scanned;
    }
    public long getTotal()
    {
        return total;
    }

    public int[][] getCounts()
    {
        return countsPerBoard;
    }

    public void reset()
    {
        // Pushing offset past total and index past chunkSize makes both reading loops fail their
        // conditions at their next check; for example, total 45000 gives offset 45001 and index
        // 20001.
        offset = new Long(total + 1).intValue();
        index = chunkSize+1;
        resetRequested = true;
    }

    public int getMatches()
    {
        return matches;
    }

    private void process() throws java.io.IOException
    {
        int pos = path.lastIndexOf(Quiniela.separatorChar());
        String fileName = path.substring(pos+1);
        String dirName = path.substring(0, pos);
        int position=0;
        int oldLast = 0;
        int numberOfBoards = boards.length;
        int currentBoard = 0;
        for (currentBoard=0; currentBoard<boards.length; currentBoard++)
        {
            oldLast = 0;
            byte[][] matrix = buffer.toColumnMatrix(boards[currentBoard]);
            // rows without any sign set are opened to all three signs
            for (int row=0; row<matrix.length-1; row++)
                if ( (matrix[row][0]==0 && matrix[row][1]==0 && matrix[row][2]==0) )
                {
                    matrix[row][0] = matrix[row][1] = matrix[row][2] = 1;
                    oldLast++;
                }

            // buffer is loaded from the widened matrix before the scan, while boards[currentBoard]
            // itself stays unchanged and is what gets masked below.
            buffer.fromColumnMatrix(matrix);
            scanned = 0;
            long[] data = new long[chunkSize];
            position = -1;
            oldLast = 0;
            long mask = ~0;
            int oldTotal = 0;
            int totalNow = 0;
            // clear the selected bit in each of the three 16-bit planes
            if ( bit > 0 )
            {
              // For bit 3, m1 is 4, so bits 2, 18 and 34 are cleared from the board before each
              // comparison; bit 0 or below leaves the mask at all ones.
              long m1 = (long)Math.pow(2, (bit-1));
              mask = (m1|(m1<<16)|(m1<<32));
              mask = ~mask;
            }

            // The table is reloaded and its column stream reopened for every board.
            source = new Table(fileName, dirName);
            source.load();
            source.mis_columnas.open();
            for (int i=0; i<counts.length; i++)
                counts[i] = 0;
            // oldTotal restarts at 0 for every board, so each board reads offsets 0 up to the
            // table size.
            totalNow = oldTotal;
            oldTotal += (source.getLastIndex()+source.getCapacity());
            // When a reset is pending, the board index jumps to the end so the outer loop stops,
            // and this board's counts are not copied.
            if ( resetRequested )
              currentBoard = boards.length;
            else
            {
              for(offset=totalNow; offset<oldTotal; offset=offset+chunkSize, index=0)
              {
                // With 45000 slots, the chunks read are 20000, 20000 and 5000.
                long fromRead = ((oldTotal-offset)<chunkSize?(oldTotal-offset):chunkSize);
                source.mis_columnas.readEncodedLongs(data,offset,(int)fromRead);
                if ( bit > 0 )
                {
                  long m1 = (long)Math.pow(2, (bit-1));
                  mask = (m1|(m1<<16)|(m1<<32));
                  mask = ~mask;
                }
                  for(index=0; index<fromRead; index++)
                  {
                    scanned++;
                    // Zero records are skipped, counting toward scanned but not toward counts.
                    if ( data[index]!=0L )
                    {
                      int matchCount = buffer.countMasked(data[index], (boards[currentBoard]&mask));
                      // A count of 14 also checks the bits from 48 upward that the record and
                      // board share.
                      if ( matchCount == 14 )
                      {
                        int diff = buffer.countMasked(data[index], (boards[currentBoard]&mask));
                        long m1 = data[index]>>48;
                        long m2 = boards[currentBoard]>>48;
                        long m3 = ((data[index]&boards[currentBoard])>>48);
                        // shared bits in the low and high nibble above bit 48
                        int v1 = 0;
                        int v2 = 0;
                        for (int i=0; i<4; i++)
                        {
                            if ( (m3&(1<<i))!=0 ) v1++;
                            if ( (m3&(1<<(i+4)))!=0 ) v2++;
                        }
                        // Only when both nibbles share at least one bit is slot 15 bumped; the
                        // record is still counted under 14 below.
                        if ( v1>0&&v2>0 )
                        {
                          counts[15]++;
                          matches++;
                        }
                      }
                      counts[matchCount]++;
                      // With level 2, any count above maxLevel minus 2 adds to matches, so one
                      // record can add twice together with the nibble check.
                      if ( matchCount > (this.maxLevel-level) )
                      {
                        matches++;
                      }
                    }
                  }
                }

                // Copies this board's tally into its own row and adds it into the summary row at
                // index numberOfBoards.
                for (int i=0; i<counts.length; i++)
                {
                    countsPerBoard[currentBoard][i] = counts[i];
                    countsPerBoard[numberOfBoards][i] += counts[i];
                }
            }
      }
      // Set only after every board has been handled or a reset has ended the loop.
      finished = true;
    }

    public boolean isFinished()
    {
      return finished;
    }

    /**
     * Writes the match value and then the position and column shifted to count from 1.
     */
    private void writeRecord(int position, int column, int matches, java.io.ObjectOutputStream os) throws java.io.IOException
    {
      os.writeInt(matches);
      os.writeInt(position+1);
      os.writeInt(column+1);
    }
}
