/*
 * Compares one packed target against every record of several table files and keeps a tally per
 * file of the counts from buffer.countMasked. The target's empty rows are widened to all three
 * signs once, and the optional bit mask is built once, before the file loop. Each file is loaded,
 * its column stream opened and its records read in chunks; zero records are skipped. The tallies
 * are copied into countsPerFile, whose last row sums all files. scanned, matches, countsPerFile
 * and finished can be read while run executes.
 */
package gallavia;
import app.pattern.ColumnBits;
import app.pattern.Table;

import java.util.Vector;

public class MultiFileScanner implements Runnable
{
    private static int chunkSize = 20000;

    private int bit = -1;
    private int offset = 0;
    private long target = 0;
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
     * One row per file plus a final summary row.
     */
    int[][] countsPerFile;
    String[] paths;
    int scanned = 0;
    int fileIndex = 0;

    /**
     * total sums lastIndex plus capacity over every file, loading each table once here.
     */
    public MultiFileScanner(long pTarget, int pBit, int pLevel, Vector pPaths)
    {
        this.bit = pBit;
        this.target = pTarget;
        this.level = pLevel;
        maxLevel = Quiniela.columnCount;
        countsPerFile = new int[pPaths.size()+1][16];
        paths = new String[pPaths.size()];
        for (int i=0; i<pPaths.size(); i++)
        {
          paths[i] = (String)pPaths.elementAt(i);
          int pos = paths[i].lastIndexOf(Quiniela.separatorChar());
          String fileName = paths[i].substring(pos+1);
          String dirName = paths[i].substring(0, pos);
          source = new Table(fileName, dirName);
          source.load();
          total += (source.getLastIndex()+source.getCapacity());
        }
    }

    public void run()
    {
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

    public void setTarget(long pTarget)
    {
        this.target = pTarget;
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

    public int[][] getCountsPerFile()
    {
        return countsPerFile;
    }

    /**
     * offset is set past the sum over all files and index past chunkSize, so the loops reading the
     * current chunk and file end; the next file's loop assigns offset again.
     */
    public void reset()
    {
        offset = new Long(total + 1).intValue();
        index = chunkSize+1;
    }

    public int getMatches()
    {
        return matches;
    }

    private void process() throws java.io.IOException
    {
        int position=0;
        int oldLast = 0;
        // The widening is done once for the target and is shared by all files.
        byte[][] matrix = buffer.toColumnMatrix(this.target);
        // rows without any sign set are opened to all three signs
        for (int row=0; row<matrix.length-1; row++)
            if ( (matrix[row][0]==0 && matrix[row][1]==0 && matrix[row][2]==0) )
            {
                matrix[row][0] = matrix[row][1] = matrix[row][2] = 1;
                oldLast++;
            }

        buffer.fromColumnMatrix(matrix);
        scanned = 0;
        long[] data = new long[chunkSize];
        position = -1;
        oldLast = 0;
        long mask = ~0;
        int oldTotal = 0;
        int totalNow = 0;
        int numberOfFiles = paths.length;
        // clear the selected bit in each of the three 16-bit planes
        if ( bit > 0 )
        {
          long m1 = (long)Math.pow(2, (bit-1));
          mask = (m1|(m1<<16)|(m1<<32));
          mask = ~mask;
        }

        // Each file is reloaded here and its column stream opened.
        for(fileIndex=0; fileIndex<numberOfFiles; fileIndex++)
        {
          int pos = paths[fileIndex].lastIndexOf(Quiniela.separatorChar());
          String fileName = paths[fileIndex].substring(pos+1);
          String dirName = paths[fileIndex].substring(0, pos);
          source = new Table(fileName, dirName);
          source.load();
          source.mis_columnas.open();
          for (int i=0; i<counts.length; i++)
              counts[i] = 0;
          // totalNow stays 0, so every file is read from offset 0 up to its own size.
          oldTotal = (int)(totalNow + (source.getLastIndex()+source.getCapacity()));
          for(offset=totalNow; offset<oldTotal; offset=offset+chunkSize, index=0)
          {
            // A file of 30000 slots is read as 20000 and then 10000.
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
                if ( data[index]!=0L )
                {
                  // As in the other scanners, a count of 14 adds the nibble check into slot 15 and
                  // matches, and the record is still counted under 14.
                  int matchCount = buffer.countMasked(data[index], (this.target&mask));
                  if ( matchCount == 14 )
                  {
                    int diff = buffer.countMasked(data[index], (this.target&mask));
                    long m1 = data[index]>>48;
                    long m2 = this.target>>48;
                    long m3 = ((data[index]&this.target)>>48);
                    // shared bits in the low and high nibble above bit 48
                    int v1 = 0;
                    int v2 = 0;
                    for (int i=0; i<4; i++)
                    {
                        if ( (m3&(1<<i))!=0 ) v1++;
                        if ( (m3&(1<<(i+4)))!=0 ) v2++;
                    }
                    if ( v1>0&&v2>0 )
                    {
                      counts[15]++;
                      matches++;
                    }
                  }
                  counts[matchCount]++;
                  // With level 0 a count must exceed maxLevel itself to add to matches.
                  if ( matchCount > (this.maxLevel-level) )
                  {
                    matches++;
                  }
                }
              }
            }
            // The per-file copy happens after each file; counts is zeroed before the next one.
            for (int i=0; i<counts.length; i++)
            {
                countsPerFile[fileIndex][i] = counts[i];
                countsPerFile[numberOfFiles][i] += counts[i];
            }
        }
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
