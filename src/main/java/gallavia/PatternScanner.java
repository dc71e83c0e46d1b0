/*
 * Compares one packed target against every record of one table and writes a record to a file for
 * each qualifying hit. process widens the target's empty rows to all three signs, builds the
 * optional bit mask, then reads the table in chunks of 20000. It tallies counts by value and
 * writes a match, position and column triple through an ObjectOutputStream for every nibble hit
 * and every count above the level threshold. getProgress and getMatches can be read while run
 * executes, and reset ends the scan early.
 */
package gallavia;
import app.pattern.ColumnBits;
import app.pattern.Table;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

public class PatternScanner implements Runnable
{
    private static int chunkSize = 20000;

    private int bit = -1;
    private int offset = 0;
    private long target = 0;
    /**
     * Indexed by count; slot 15 is bumped only by the nibble check on counts of 14.
     */
    long[] counts = new long[Quiniela.columnCount+2];

    private Table source = null;
    private ColumnBits buffer = new ColumnBits();
    private long total = 0;
    private int index = 0;
    private int matches = 0;
    private int level = 0;
    
    boolean finished = false;
    /**
     * Stays 0 under the no-argument constructor, which makes the threshold minus level.
     */
    private int maxLevel = 0;

    public PatternScanner(long pTarget, int pBit, int pLevel, Table pSource)
    {
        this.bit = pBit;
        this.target = pTarget;
        this.level = pLevel;
        this.source = pSource;
        total = (this.source.getLastIndex()+this.source.getCapacity());
        maxLevel = Quiniela.columnCount;
    }

    /**
     * Same as the first constructor but takes the threshold base instead of Quiniela.columnCount.
     */
    public PatternScanner(long pTarget, int pBit, int pLevel, Table pSource, int pMaxLevel)
    {
        this.bit = pBit;
        this.target = pTarget;
        this.level = pLevel;
        this.source = pSource;
        total = (this.source.getLastIndex()+this.source.getCapacity());
        this.maxLevel = pMaxLevel;
    }

    /**
     * Uses the shared Quiniela.dataset; with no dataset, total stays 0 and source stays null.
     */
    public PatternScanner()
    {
       this.source = Quiniela.dataset;
       if ( this.source != null )
         total = (this.source.getLastIndex()+this.source.getCapacity());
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

    /**
     * Capped at total, so after a reset, when offset plus index exceeds total, it reports total.
     */
    public int getProgress()
    {
        if ( (offset + index) > total )
          return (int)total;
        else
          return offset + index;
    }
    public long getTotal()
    {
        return total;
    }

    public long[] getCounts()
    {
        return counts;
    }

    public void reset()
    {
        offset = new Long(total + 1).intValue();
        index = chunkSize+1;
    }

    public int getMatches()
    {
        return matches;
    }

    /**
     * Unlike the constructors, this total is lastIndex alone, without getCapacity.
     */
    public void setSource(Table pTable)
    {
        this.source = pTable;
        total = this.source.getLastIndex();
    }
    
    private void process() throws java.io.IOException
    {
        int position=0;
        int oldLast = 0;
        byte[][] matrix = buffer.toColumnMatrix(this.target);
        // rows without any sign set are opened to all three signs
        for (int row=0; row<matrix.length-1; row++)
            if ( (matrix[row][0]==0 && matrix[row][1]==0 && matrix[row][2]==0) )
            {
                matrix[row][0] = matrix[row][1] = matrix[row][2] = 1;
                oldLast++;
            }
        
        buffer.fromColumnMatrix(matrix);
        long[] data = new long[chunkSize];
        position = -1;
        oldLast = 0;
        FileOutputStream out = null;
        ObjectOutputStream recordOut = null;
        long mask = ~0;
        // Created before reading, so an existing file of this name is replaced even if no record
        // qualifies.
        String fileName = Quiniela.joinPath(Quiniela.baseDir, decode("")) + decode("");
        out = new FileOutputStream(fileName);
        recordOut = new java.io.ObjectOutputStream( out );
        // clear the selected bit in each of the three 16-bit planes
        if ( bit > 0 )
        {
          long m1 = (long)Math.pow(2, (bit-1));
          mask = (m1|(m1<<16)|(m1<<32));
          mask = ~mask;
        }
        source.mis_columnas.open();
        // Offsets run from 0 to total; with total 45000 the chunks are 20000, 20000 and 5000.
        for(offset=0; offset<total; offset=offset+chunkSize, index=0)
        {
          long fromRead = ((total-offset)<chunkSize?(total-offset):chunkSize);
          
          source.mis_columnas.readEncodedLongs(data,offset,(int)fromRead);
          
          if ( bit > 0 )
          {
            long m1 = (long)Math.pow(2, (bit-1));
            mask = (m1|(m1<<16)|(m1<<32));
            mask = ~mask;
          }
          for(index=0; index<fromRead; index++)
          {
            if ( data[index]!=0L )
            {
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
                  // Slot 19 becomes position 2 and column 3, written 1-based as 3 and 4.
                  writeRecord(((offset+index)/8),((offset+index)%8),15, recordOut);
                  matches++;
                }
              }
              counts[matchCount]++;
              if ( matchCount > (this.maxLevel-level) )
              {
                // A nibble hit with count 14 can be written twice, once as 15 and once as 14, if
                // 14 passes the threshold.
                writeRecord(((offset+index)/8),((offset+index)%8),matchCount, recordOut);
                matches++;
              }
            }
          }
        }
        // Set before the streams are closed, so isFinished can return true while closing is still
        // running.
        finished = true;
        recordOut.close();
        out.close();
        source.mis_columnas.close();
    }

    public boolean isFinished()
    {
      return finished;
    }

    private void writeRecord(int position, int column, int matches, java.io.ObjectOutputStream os) throws java.io.IOException
    {
      os.writeInt(matches);
      os.writeInt(position+1);
      os.writeInt(column+1);
    }

    /**
     * XORs each character with one of five fixed values picked by its index mod 5; applying it
     * twice returns the input.
     */
    private static String decode(String s)
    {
        char[] temp = s.toCharArray();
        int cFlag = 0;
        for (int i=0, len=temp.length; i<len; i++)
        {
           switch (i%5)
           {
             case 0:
               cFlag = 106;
               break;
               case 1:
                 cFlag = 16;
                 break;
                 case 2:
                   cFlag = 32;
                   break;
                   case 3:
                     cFlag = 124;
                     break;
                     default:
                       cFlag = 117;
           }
           temp[i] = (char)(temp[i]^cFlag);
       }
        return new String(temp);
    }

}
