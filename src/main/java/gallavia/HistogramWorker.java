/*
 * Builds a min/max histogram of how strongly the records of the main table are matched by the
 * records of a category file. run first reads every nonzero record of the category table named
 * from the category argument into memory. Then, for each nonzero record of the main table, it
 * compares against every stored record with ByteBitboard.countAndBits and tallies the results per
 * count. The highest count of 10 or more reached picks a histogram row, whose per-count minima and
 * maxima and row total are updated. A cancel flag is polled per record, and getPercent reports
 * progress over the main table.
 */
package gallavia;
import app.pattern.Table;

public class HistogramWorker implements Runnable
{
    /**
     * Selects the category file before the scan; run then reuses it as the histogram row index 0
     * to 5.
     */
    private int category = 13;
    /**
     * Plane 0 holds per-count minima and plane 1 maxima; rows are the best count reached, with 10
     * to 15 as 0 to 5, and columns are count minus 10.
     */
    private int[][][] histogram = new int[2][6][6];
    /**
     * Slots 0 to 5 count main records per best count; slot 6 counts those with no count of 10 or
     * more.
     */
    private int[] categoryCounts = new int[7];
    private int recordCount = 0;
    private boolean done = false;
    private int progress = 0;
    private int current;
    private int total;
    private boolean cancelled = false;
    javax.swing.JDialog dialog;

    public HistogramWorker(javax.swing.JDialog d, int pCategory)
    {
        dialog = d;
        category = pCategory;
    }

    public int getRecordCount()
    {
        return recordCount;
    }

    public int[][][] getHistogram()
    {
        return histogram;
    }

    public int[] getCategoryCounts()
    {
        return categoryCounts;
    }

    public boolean isDone()
    {
        return done;
    }

    public void cancel()
    {
        cancelled = true;
    }

    /**
     * With current 250 of total 1000 this gives 25; current equal to total returns 100 directly,
     * including before the scan when both are 0.
     */
    public int getPercent()
    {
        if ( current == total )
          return 100;
        else
          return (current * 100)/total;
    }

    public void run()
    {
        int progress = 0;
        String str1;
        str1 = new String();
        // The table name is Quiniela.header plus a suffix chosen by category 13, 12, 11 or 10; any
        // other value leaves the suffix empty.
        if ( category==13 ) str1 = decode("");
        if ( category==12 ) str1 = decode("");
        if ( category==11 ) str1 = decode("");
        if ( category==10 ) str1 = decode("");
        Table source = new Table(Quiniela.header+str1, Quiniela.directory);
        source.load();
        // A table whose second header value is not positive is closed and the run ends.
        if ( source.dcabecera.getSecondValue() <= 0 )
        {
          source.closeStreams();
          return;
        }
        int chunkSize = 25000;
        long[] data = new long[chunkSize];
        int read = chunkSize;
        int index = 0;
        ByteBitboard bb = new ByteBitboard();
        int[] values = new int[16];
        // The header's second value sizes r1; only nonzero records are packed into it, from index
        // 0.
        recordCount = (int)source.dcabecera.getSecondValue();
        long[] r1 = new long[recordCount];
        int b = 0;
        int index1=0;
        source.mis_columnas.open();
        // collect the non-empty records of the category file
        while ( chunkSize==read )
        {
            // The loop ends at the first read shorter than a full chunk; 60000 records are read as
            // 25000, 25000 and 10000.
            read = source.readLongs(data, index, chunkSize);
            index += read;
            for (int i=0; i<read; i++)
            {
                // Cancelling stops this chunk's loop and, through done, skips the whole second
                // pass.
                if ( cancelled )
                {
                  done = true;
                  break;
                }
                if ( data[i]!=0 )
                {
                  r1[index1++] = data[i];
                }
            }
         }

         source.mis_columnas.close();
         source.closeStreams();
         if ( done ) return;
         for (int i=0; i<6; i++)
             for (int j=0; j<6; j++)
             {
               // Minima start at a large sentinel so the first value seen replaces it, and maxima
               // start at 0.
               histogram[0][i][j] = 99999999;
               histogram[1][i][j] = 0;
             }

         Table source2 = new Table(Quiniela.header, Quiniela.directory);
         source2.load();
         read = chunkSize;
         int offset2 = 0;
         source2.mis_columnas.open();
         // The main table's second header value is the progress total for getPercent.
         total = (int)source2.dcabecera.getSecondValue();
         current = 0;
         while ( chunkSize==read )
         {
           read = source2.readLongs(data, offset2, chunkSize);
           offset2 += read;
           if ( cancelled )
           {
             done = true;
             break;
           }
           for (int i=0; i<read; i++)
           {
               if ( cancelled )
               {
                 done = true;
                 break;
               }
               if ( data[i]!=0 )
               {
                 // Only the tallies for counts 10 to 15 are cleared per record, since only those
                 // are read below.
                 values[15] = 0;
                 values[14] = 0;
                 values[13] = 0;
                 values[12] = 0;
                 values[11] = 0;
                 values[10] = 0;
                 current++;
                 for (int j=0; j<recordCount; j++)
                 {
                     b = bb.countAndBits(data[i], r1[j]);
                     // An identical record is counted under both 14 and 15: values[14] here and
                     // values[15] through b below.
                     if ( b==14 )
                     {
                       // an identical record counts as a full hit
                       if ( data[i] == r1[j] )
                       {
                              b = 15;
                       }
                       if ( b==15 )
                       {
                          values[14]++;
                       }
                     }
                     values[b] = (values[b]+1);
                 }
                 // the best hit level found selects the histogram row
                 if ( values[15]!=0 ) category = 5;
                 else if ( values[14]!=0 ) category = 4;
                 else if ( values[13]!=0 ) category = 3;
                 else if ( values[12]!=0 ) category = 2;
                 else if ( values[11]!=0 ) category = 1;
                 else if ( values[10]!=0 ) category = 0;
                 else
                 {
                     // Records with no count of 10 or more skip the histogram update.
                     categoryCounts[6]++;
                     continue;
                 }
                 // For best row 4, each of the six counts for this record can lower the row's
                 // minimum or raise its maximum.
                 for (int k=10; k<=15; k++)
                 {
                       if ( histogram[0][category][k-10] > values[k] )
                         histogram[0][category][k-10] = values[k];
                       if ( histogram[1][category][k-10] < values[k] )
                         histogram[1][category][k-10] = values[k];
                 }
                 categoryCounts[category] += 1;
               }
           }
        }
        source2.mis_columnas.close();
        source2.closeStreams();
        done = true;
    }

    /**
     * Prints one line per position 0 to 15, marking which of the three 16-bit planes have that bit
     * set.
     */
    private void printBits(long pValue)
    {
        for (int i=0; i<16; i++)
        {
            System.out.print(i+decode(""));
            if ( (pValue&(1L<<i))!=0 ) System.out.print(decode(""));
            if ( (pValue&(1L<<(i+16)))!=0 ) System.out.print(decode(""));
            if ( (pValue&(1L<<(i+32)))!=0 ) System.out.print(decode(""));
            System.out.println(decode(""));
        }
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
               cFlag = 81;
               break;
               case 1:
                 cFlag = 82;
                 break;
                 case 2:
                   cFlag = 66;
                   break;
                   case 3:
                     cFlag = 2;
                     break;
                     default:
                       cFlag = 66;
           }
           temp[i] = (char)(temp[i]^cFlag);
       }
        return new String(temp);
    }
}
