/*
 * Rewrites each listed table with the columns of every record reordered by a stored permutation,
 * grouping the results into sixteen buckets by tag byte. The name array gives the directory first
 * and then the tables. For each table, run may copy the source aside and then writes a new table,
 * passing every record through permute. Full buckets are flushed, each bucket's tail is padded
 * with zero records, and the header is filled in. permute indexes the permutation array, which
 * stays null until setPermutation is called.
 */
package gallavia;
import app.ui2.Dialogs;

import java.io.File;

class PermutedBucketWriter implements Runnable
{
    /**
     * Input chunk of sampleCount * 5000 longs, set to null when run ends.
     */
    long[] buffer;
    /**
     * Bucket capacity is sampleCount * 100, a multiple of sampleCount, so a bucket flushed when
     * full needs no padding.
     */
    long[][] buckets;
    int[] bucketCounts;
    int counter;
    int counter2;
    int skipped2;
    String[] fileNames;
    String prefix;
    String dir;
    app.pattern.Table output;
    long currentBlock;
    long nextBlock;
    long bucketMask;
    int count;
    /**
     * Real records written across all files of a run, returned by getCount; count holds the same
     * figure for the current file only.
     */
    int blocks;
    int padBlocks;
    int skipCount;
    boolean finished;
    boolean skipped;
    long mis_orbit2;
    /**
     * Output row i takes input row permutation[i].
     */
    int[] permutation;
    /**
     * Used by permute to turn a record into a row matrix and back again.
     */
    app.pattern.ColumnBits columnBits;
    boolean deleteSource;
    /**
     * Selects bits 48-55, the tag byte, which permute ORs back onto each rebuilt record.
     */
    long tagMask;

    PermutedBucketWriter()
    {
        buffer = new long[Quiniela.sampleCount * 5000];
        buckets = new long[16][Quiniela.sampleCount * 100];
        bucketCounts = new int[16];
        counter = counter2 = skipped2 = 0;
        prefix = "";
        dir = "";
        currentBlock = nextBlock = bucketMask = 0;
        count = blocks = padBlocks = skipCount = 0;
        finished = skipped = false;
        mis_orbit2 = 0;
        columnBits = new app.pattern.ColumnBits();
        deleteSource = false;
        tagMask = 0;
    }

    public void configure(String[] fileNames, boolean deleteSource)
    {
        this.fileNames = fileNames;
        this.dir = fileNames[0];
        this.deleteSource = deleteSource;
    }

    public boolean isFinished() { return finished; }
    public boolean isSkipped() { return skipped; }
    /**
     * Copies the array, so later changes by the caller do not alter the stored order.
     */
    public void setPermutation(int[] permutation) {
        this.permutation = new int[permutation.length];

        for (int i = 0; i < permutation.length; i++)
        {
            this.permutation[i] = permutation[i];
        }
    }
    public int getSkipCount() { return skipCount; }
    public int getCount() { return blocks; }

    public long permute(long block)
    {
        long b;

        // Only the first columnCount rows of permuted are filled and the rest stay zero. The array
        // allocated for columns is replaced by the matrix that toColumnMatrix returns.
        byte[][] columns = new byte[16][3];
        byte[][] permuted = new byte[16][3];

        // The tag is saved before conversion and ORed onto the rebuilt record.
        long tags = block & tagMask;

        columns = columnBits.toColumnMatrix(block);

        // permute the columns

        for (int i = 0; i < Quiniela.columnCount; i++)
        {
            // Example: with a permutation starting 2, 0, 1, output row 0 copies input row 2 and
            // row 1 copies input row 0. The array needs at least columnCount entries, each a valid
            // row index of the matrix.
            permuted[i][0] = columns[permutation[i]][0];
            permuted[i][1] = columns[permutation[i]][1];
            permuted[i][2] = columns[permutation[i]][2];
        }

        b = columnBits.fromColumnMatrix(permuted) | tags;

        return b;
    }

    public void run()
    {
        // the top byte of each record holds its block tag
        tagMask = 255L;
        tagMask = tagMask << 48;
        long blockTag;
        String pathIn, pathOut, copyName;
        app.pattern.Table outBk;
        long[] buffer2;
        int b, k, j, bh;

        currentBlock = 16384L;

        nextBlock = currentBlock << 0x10;
        bucketMask = nextBlock << 0x10;

        // Each run rereads the directory and restarts the block total.
        dir = fileNames[0];
        blocks = 0;
        counter = 0;
        counter2 = 0;
        skipped2 = 0;

        final int BUFFER_SIZE = 10000;

        // Index 0 is the directory, so table names start at 1.
        for (int i = 1; i < fileNames.length; i++)
        {
            pathIn = fileNames[i];
            // Without deleteSource, the output gets a derived name beside the source.
            pathOut = fileNames[i] + decode("");

            app.pattern.Table bk = new app.pattern.Table(pathIn, dir);
            bk.load();

            // A non-positive size skips the name with no copy and no output.
            if (bk.getSize() <= 0)
            {
                bk.closeStreams();

                continue;
            }

            if (deleteSource)
            {
                // the result keeps the source name, the source is first copied under a free name
                pathOut = pathIn;
                // The suffix counter starts at 1 and rises until no file with that name exists in
                // the directory.
                k = 1;

                do
                {
                    copyName = pathIn + decode("") + (new Integer(k++)).toString();

                } while (new File(dir + Quiniela.separatorChar() + copyName + decode("")).exists());

                outBk = new app.pattern.Table(copyName, dir);
                outBk.load();
                outBk.copyHeaderFrom(bk);
                outBk.setConditions(bk.mis_condiciones);

                outBk.dcabecera.setName(copyName);

                // Copies the source in chunks of 10000 longs. k is the read offset, and the loop
                // ends once readLongs returns 0 or less.
                buffer2 = new long[BUFFER_SIZE];
                b = 1;
                k = 0;

                while (b > 0)
                {
                    b = bk.readLongs(buffer2, k, BUFFER_SIZE);

                    if (b > 0)
                    {
                        k += b;
                        outBk.writeEncodedLongs(buffer2, b);
                    }
                }

                outBk.save();
                outBk.closeStreams();
                outBk.mis_columnas.close();
                outBk = null;
                bk.closeStreams();
                bk = null;
                // The copy becomes the input, so the original name is free for the output.
                bk = new app.pattern.Table(copyName, dir);
                bk.load();
            }

            // An existing output needs confirmation. Declining sets skipped and moves to the next
            // name without writing.
            if (new File(dir + Quiniela.separatorChar() + pathOut + decode("")).exists())
            {
                if (Dialogs.showDialog(decode("") + pathOut + decode(""), "") == Dialogs.NO_OPTION)
                {
                    skipped = true;

                    continue;
                }
            }

            // The output is loaded, saved and given fresh columns; no delete step comes before
            // this.
            output = new app.pattern.Table(pathOut, dir);
            output.load();
            output.save();

            mis_orbit2 = 0;
            output.mis_columnas.create();

            b = 1;
            k = 0;
            mis_orbit2 = 0;
            padBlocks = 0;
            count = 0;
            counter = 0;
            counter2 = 0;
            skipped2 = 0;

            while (b > 0)
            {
                b = bk.readLongs(buffer, k, buffer.length);

                if (b > 0)
                {
                    k += b;

                    for (int z = 0; z < b; z++)
                    {
                        // Zero records are skipped, which also drops padding already in the
                        // source.
                        if (buffer[z] == 0)
                        {
                            continue;
                        }

                        // Permuted before the tag is read, so the bucket is chosen from the
                        // rebuilt record's top bits.
                        buffer[z] = permute(buffer[z]);

                        blockTag = buffer[z] >> 48;

                        // Tag bits 0-3 add 0, 4, 8 or 12 and bits 4-7 add 0, 1, 2 or 3. Example:
                        // bits 1 and 6 set give 4 + 2 = 6.
                        bh = 0;

                        // the tag bits select one of the 16 buckets

                        for (j = 0; j < 4; j++)
                        {
                            if ((blockTag & (1 << j)) != 0)
                            {
                                bh+= j * 4;
                            }
                            if ((blockTag & (1 << (j + 4))) != 0)
                            {
                                bh+= j;
                            }
                        }

                        buckets[bh][bucketCounts[bh]++] = buffer[z];

                        // A full bucket is written without padding and its fill level restarts at
                        // 0.
                        if (bucketCounts[bh] == buckets[bh].length)
                        {
                            output.writeEncodedLongs(buckets[bh], buckets[bh].length);
                            count += buckets[bh].length;
                            blocks += buckets[bh].length;
                            bucketCounts[bh] = 0;

                            for (j = 0; j < buckets[bh].length; j++)
                            {
                                buckets[bh][j] = 0;
                            }

                            System.out.println(bh);
                        }

                        mis_orbit2|= buffer[z];

                    }
                }
            }

            long[] pad = { 0 };
            int padCount;

            for (k = 0; k < 16; k++)
            {
                if (bucketCounts[k] > 0)
                {
                    output.writeEncodedLongs(buckets[k], bucketCounts[k]);
                    count += bucketCounts[k];
                    blocks += bucketCounts[k];

                    padCount = 0;

                    // Pads the tail to the next multiple of sampleCount. Example: with a
                    // sampleCount of 8 and 13 records left, 3 zero records follow.
                    if ((bucketCounts[k] % Quiniela.sampleCount) != 0)
                    {
                        padCount = Quiniela.sampleCount - (bucketCounts[k] % Quiniela.sampleCount);
                    }

                    for (j = 0; j < padCount; j++)
                    {
                        output.writeEncodedLongs(pad, 1);
                        padBlocks++;
                    }

                    bucketCounts[k] = 0;
                }
            }

            // The first and second values hold the real record count and the third the padding
            // count; the OR of all written records goes into the amount.
            output.dcabecera.setFirstValue((long) count);
            output.dcabecera.setSecondValue(count);
            output.dcabecera.setThirdValue(padBlocks);
            output.dcabecera.setActive(false);
            output.dcabecera.resetStartDate();
            output.dcabecera.resetEndDate();

            output.dcabecera.setName(pathOut);
            output.dcabecera.setCategory(Quiniela.labelIndex10);
            output.dcabecera.setStatus(Quiniela.columnCount);
            output.dcabecera.setCode("");
            output.dcabecera.setAmount(mis_orbit2);
            output.save();
            output.closeStreams();

            bk.mis_columnas.close();
            bk.closeStreams();
            // With deleteSource the input is the temporary copy, so deleting it leaves only the
            // permuted table under the original name.
            if (deleteSource)
            {
                bk.delete();
                bk.mis_columnas.delete();
            }
        }

        // Marks completion for callers polling isFinished and drops the large input buffer.
        finished = true;
        buffer = null;
    }

    // XOR with a repeating five-value key
    private static String decode(String s)
    {
        // The same XOR scheme as the other writers, with its own five-value key; applying it twice
        // restores the input.
        char[] cs = s.toCharArray();
        int length = cs.length;

        for (int i = 0; i < length; i++)
        {
            int key;

            switch (i % 5)
            {
                case 0:
                    key = 70;
                    break;
                case 1:
                    key = 91;
                    break;
                case 2:
                    key = 53;
                    break;
                case 3:
                    key = 127;
                    break;
                default:
                    key = 78;
                    break;
            }

            cs[i] = (char) (cs[i] ^ key);
        }

        return new String(cs);
    }
}
