/*
 * Rewrites each listed table into a new table whose records are remapped by three bit masks and
 * regrouped by their tag byte. run takes the directory from entry 0 of the name array and handles
 * each later name in turn. For each name it may copy the source aside, then clears the output
 * table and passes every record through applyMasks. Each record goes into one of sixteen buckets
 * chosen from its tag; full buckets are flushed, and at the end the rest are flushed with zero
 * padding and the header is filled in. applyMasks reads only fields that setMasks derives, and
 * until setMasks runs they keep their constructor values.
 */
package gallavia;
import app.ui2.Dialogs;

import java.io.File;

class BucketWriter implements Runnable
{
    /**
     * Input chunk filled by readLongs, sized at sampleCount * 5000 longs and set to null when run
     * ends.
     */
    long[] buffer;
    /**
     * Sixteen staging arrays indexed by bucket number, each holding sampleCount * 100 records.
     * That capacity is a multiple of sampleCount, so a bucket flushed when full needs no padding.
     */
    long[][] buckets;
    /**
     * Fill level of each bucket, reset to 0 after every flush so the arrays are reused for the
     * next file.
     */
    int[] bucketCounts;
    /**
     * Entry 0 is the directory and every later entry is a table name to process.
     */
    String[] fileNames;
    String prefix;
    String dir;
    app.pattern.Table output;
    long currentBlock;
    long nextBlock;
    long bucketMask;
    /**
     * Real records written to the current output, padding excluded; reset for each file and stored
     * in the header.
     */
    int count;
    /**
     * Zero records appended to the current output to round each bucket's tail up to a multiple of
     * sampleCount.
     */
    int padBlocks;
    int recordCount;
    boolean finished;
    /**
     * Set when the user declines to overwrite an existing output. Nothing in run clears it, so it
     * reports whether any file was skipped.
     */
    boolean skipped;
    /**
     * Bitwise OR of every masked record written to the current output, saved as the header amount.
     */
    long mis_orbit2;

    /**
     * For each field, keepMaskN holds the bits the mask keeps in place and invMaskN holds the
     * field's other bits. mask01, mask11 and mask21 mark where moved bits may land in the two
     * other fields.
     */
    long mask0, keepMask0, invMask0, mask01;
    long mask1, keepMask1, invMask1, mask11;
    long mask2, keepMask2, invMask2, mask21;
    /**
     * Field layout: bits 0-14, 16-30 and 32-46. Bits 15, 31 and 47 lie outside every field.
     */
    long mask0Low, mask0Mid, mask0High;

    /**
     * When true, the output takes the source's name and the source is removed once a copy of it
     * has been made.
     */
    boolean deleteSource;
    /**
     * Running count of real records written across all files of a run; not reset between files.
     */
    int outBlockCount;
    /**
     * Selects bits 48-55, the tag byte, so the tag survives the masking unchanged.
     */
    long tagMask;

    BucketWriter()
    {
        buffer = new long[Quiniela.sampleCount * 5000];
        buckets = new long[16][Quiniela.sampleCount * 100];
        bucketCounts = new int[16];
        prefix = "";
        dir = "";
        currentBlock = nextBlock = bucketMask = 0;
        count = padBlocks = recordCount = 0;
        finished = skipped = false;
        mis_orbit2 = 0;
        mask0 = keepMask0 = mask01 = 0;
        invMask0 = -2;
        mask1 = keepMask1 = invMask1 = mask11 = 0;
        mask2 = keepMask2 = invMask2 = mask21 = 0;
        // 32767 is fifteen set bits; the mid and high fields are the same run shifted up by 16 and
        // 32.
        mask0Low = 32767L;
        mask0Mid = mask0Low << 16;
        mask0High = mask0Mid << 16;
        deleteSource = false;
        outBlockCount = 0;
        tagMask = 0;
    }

    /**
     * Stores the name array as given; run rereads the directory from its first entry.
     */
    public void configure(String[] fileNames, boolean deleteSource)
    {
        this.fileNames = fileNames;
        this.dir = fileNames[0];
        this.deleteSource = deleteSource;
    }

    public int getRecordCount()
    {
        return recordCount;
    }

    /**
     * Total over every file processed, unlike count, which covers only the latest output.
     */
    public int getWrittenTotal()
    {
        return outBlockCount;
    }

    /**
     * Splits each mask by field. For mask0, keepMask0 holds the low-field bits it keeps, invMask0
     * the low-field bits it does not, and mask01 its mid and high bits, which are the targets for
     * moved bits. Masks 1 and 2 do the same for the mid and high fields. Example: m0 = 1 << 16
     * gives keepMask0 = 0, invMask0 = 32767 and mask01 = 65536.
     */
    public void setMasks(long m0, long m1, long m2)
    {
        mask0 = m0;
        keepMask0 = mask0 & mask0Low;
        invMask0 = (~keepMask0) & mask0Low;
        mask01 = mask0 & (mask0Mid | mask0High);

        mask1 = m1;
        keepMask1 = mask1 & mask0Mid;
        invMask1 = (~keepMask1) & mask0Mid;
        mask11 = mask1 & (mask0Low | mask0High);

        mask2 = m2;
        keepMask2 = mask2 & mask0High;
        invMask2 = (~keepMask2) & mask0High;
        mask21 = mask2 & (mask0Low | mask0Mid);
    }

    // the checks look at the original record, the changes accumulate in b
    private long applyMasks(long block)
    {
        // The result starts as the input; each of the three field checks may clear some bits and
        // set others.
        long b = block;
        long invertB, inB;

        // Saved because inB clears everything outside the three fields, the tag byte included; the
        // tag is ORed back on the return.
        long tags = block & tagMask;

        // b still equals block here. Low-field bits that are not kept are cleared and copied to
        // the same bit of the mid and high fields, kept only where mask01 allows. Example with m0
        // = 1 << 16: a record with bit 0 set loses bit 0 and gains bit 16.
        if ((b & invMask0) != 0)
        {
            invertB = invMask0 & b;
            inB = (~invertB) & (mask0Mid | mask0High | mask0Low);
            b = (b & inB) | ((invertB | (invertB << 16) | (invertB << 32)) & mask01);
        }

        // Mid field: stray bits are shifted down 16 and up 16 into the low and high fields,
        // filtered by mask11.
        if ((block & invMask1) != 0)
        {
            invertB = invMask1 & block;
            inB = (~invertB) & (mask0Mid | mask0High | mask0Low);
            b = (b & inB) | (((invertB >> 16) | invertB | (invertB << 16)) & mask11);
        }
        // High field: stray bits are shifted down by 16 and by 32 into the mid and low fields,
        // filtered by mask21.
        if ((block & invMask2) != 0)
        {
            invertB = invMask2 & block;
            inB = (~invertB) & (mask0Mid | mask0High | mask0Low);
            b = (b & inB) | ((invertB | (invertB >> 16) | (invertB >> 32)) & mask21);
        }

        return b | tags;
    }

    /**
     * Both accessors return the same flag.
     */
    public boolean isSkippedFlag() { return skipped; }
    public boolean isSkipped() { return skipped; }

    public void run()
    {
        String pathIn, pathOut, copyName;
        app.pattern.Table inBk, outBk;
        long[] buffer2;
        int b, k, j, bh;
        long blockTag;
        final int BUFFER_SIZE = 10000;

        currentBlock = 16384L;
        nextBlock = currentBlock << 0x10;
        bucketMask = nextBlock << 0x10;

        // the top byte of each record holds its block tag
        tagMask = 255L;
        tagMask = tagMask << 48;

        dir = fileNames[0];
        outBlockCount = 0;

        // Index 0 is the directory, so table names start at 1.
        for (int i = 1; i < fileNames.length; i++)
        {
            pathIn = fileNames[i];
            pathOut = fileNames[i] + "";

            inBk = new app.pattern.Table(pathIn, dir);

            inBk.load();

            // A non-positive size skips the name: no copy is made, no output is written and the
            // source stays.
            if (inBk.getSize() <= 0)
            {
                inBk.closeStreams();

                continue; // skip empty ones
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

                // copy header and conditions, then rename logically

                outBk.copyHeaderFrom(inBk);
                outBk.setConditions(inBk.mis_condiciones);

                outBk.dcabecera.setName(copyName);

                // Copies the source in chunks of 10000 longs. k is the read offset, advanced by
                // each chunk's length, and the loop ends once readLongs returns 0 or less.
                buffer2 = new long[BUFFER_SIZE];
                b = 1;
                k = 0;
                count = 0;
                padBlocks = 0;

                while (b > 0)
                {
                    b = inBk.readLongs(buffer2, k, BUFFER_SIZE);

                    if (b > 0)
                    {
                        k += b;
                        outBk.writeEncodedLongs(buffer2, b);
                    }
                }

                outBk.save();

                outBk.mis_columnas.close();
                outBk.closeStreams();
                outBk = null;

                inBk.closeStreams();
                inBk = null;

                // From here the copy is the input, so the original name can be reused for the
                // output.
                inBk = new app.pattern.Table(copyName, dir);
                inBk.load();
            }

            // An existing output needs confirmation. Declining sets skipped and moves on to the
            // next name without writing anything.
            if (new File(dir + Quiniela.separatorChar() + pathOut + decode("")).exists())
            {
                if (Dialogs.showDialog(decode("") + pathOut + decode(""), "") == Dialogs.NO_OPTION)
                {
                    skipped = true;

                    continue;
                }
            }

            output = new app.pattern.Table(pathOut, dir);

            output.load();

            // Deleting and saving again empties any table already under this name before the
            // columns are recreated for writing.
            output.mis_columnas.delete();
            output.delete();
            output.save();

            mis_orbit2= 0;
            output.mis_columnas.create();

            b = 1;
            k = 0;
            mis_orbit2= 0;
            padBlocks = 0;
            count = 0;

            while (b > 0)
            {
                b = inBk.readLongs(buffer, k, buffer.length);

                if (b > 0)
                {
                    k += b;

                    for (int z = 0; z < b; z++)
                    {
                        // Zero records are skipped; zero is also the padding value, so padding
                        // from an earlier write is not carried into the output.
                        if (buffer[z] == 0)
                        {
                            continue;
                        }
                        // The tag is read before masking, but applyMasks keeps the tag byte, so it
                        // is the same either way. Only bits 0-7 of the shifted value are tested
                        // below.
                        blockTag = buffer[z] >> 48;

                        buffer[z] = applyMasks(buffer[z]);

                        mis_orbit2|= buffer[z];

                        // Tag bits 0-3 add 0, 4, 8 or 12 and bits 4-7 add 0, 1, 2 or 3. Example: a
                        // tag with bits 1 and 6 set gives 1*4 + 2 = 6.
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

                        // The post-increment stores at the old fill level; the new level is then
                        // compared with the bucket's capacity.
                        buckets[bh][bucketCounts[bh]++] = buffer[z];

                        // a full bucket is flushed to disk

                        if (bucketCounts[bh] == buckets[bh].length)
                        {
                            output.writeEncodedLongs(buckets[bh], buckets[bh].length);
                            count += buckets[bh].length;
                            outBlockCount += buckets[bh].length;
                            bucketCounts[bh] = 0;

                            for (j = 0; j < buckets[bh].length; j++)
                            {
                                buckets[bh][j] = 0;
                            }
                            System.out.println(bh);
                        }
                    }
                }
            }

            // the last piece of data is dumped into the disk

            long[] pad = { 0 };
            // Each non-empty bucket writes its tail, then zero records up to the next multiple of
            // sampleCount. Example: with a sampleCount of 8 and 13 records left, 13 % 8 = 5, so 3
            // zeros follow.
            int padCount;

            for (k = 0; k < 16; k++)
            {
                if (bucketCounts[k] > 0)
                {
                    output.writeEncodedLongs(buckets[k], bucketCounts[k]);
                    count += bucketCounts[k];
                    outBlockCount += bucketCounts[k];

                    padCount = 0;

                    if ((bucketCounts[k] % Quiniela.sampleCount) != 0) // add padding to a multiple of sampleCount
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

            // The first and second header values hold the real record count and the third holds
            // the padding count.
            output.dcabecera.setFirstValue((long) count);
            output.dcabecera.setSecondValue(count);
            output.dcabecera.setThirdValue(padBlocks);
            output.dcabecera.setActive(false);
            output.dcabecera.resetStartDate();
            output.dcabecera.resetEndDate();

            output.dcabecera.setName(fileNames[i] + "");
            output.dcabecera.setCategory(Quiniela.labelIndex10);
            output.dcabecera.setStatus(15);
            output.dcabecera.setCode("");
            output.dcabecera.setAmount(mis_orbit2);
            output.save();
            output.mis_columnas.close();
            output.closeStreams();
            output.closeStreams();

            inBk.mis_columnas.close();
            inBk.closeStreams();
            // With deleteSource the input is the temporary copy, so removing it leaves only the
            // rewritten table under the original name.
            if (deleteSource)
            {
                inBk.delete();
                inBk.mis_columnas.delete();
            }
            inBk = null;
            output = null;
        }

        // Marks completion for callers that poll the flag, and drops the large input buffer.
        finished = true;
        buffer = null;
    }

    // XOR with a repeating five-value key
    private static String decode(String s)
    {
        // XOR is its own inverse, so the same routine converts a string both ways; the key
        // position restarts every five characters.
        char[] cs = s.toCharArray();
        int length = cs.length;

        for (int i = 0; i < length; i++)
        {
            int key;

            switch (i % 5)
            {
                case 0:
                    key = 5;
                    break;
                case 1:
                    key = 84;
                    break;
                case 2:
                    key = 55;
                    break;
                case 3:
                    key = 77;
                    break;
                default:
                    key = 102;
                    break;
            }

            cs[i] = (char) (cs[i] ^ key);
        }

        return new String(cs);
    }
}
