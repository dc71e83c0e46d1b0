/*
 * Removes repeated records from one table by rewriting it in passes until a pass finds none. Each
 * pass reads the input in chunks and zeros any record equal to an earlier one in the same chunk.
 * The remaining records are grouped into sixteen buckets by tag byte and written with zero padding
 * and a fresh header. Files are then renamed so the next pass reads the new output. configure sets
 * the base name and directory before run; cancel, isFinished and the two counters let another
 * thread follow or stop the work.
 */
package gallavia;
import app.ui2.Dialogs;

import java.io.File;

class DedupeSorter implements Runnable
{
    // config
    String baseName = "";
    String rootDir = "";
    boolean overwrite2 = false;

    // work buffers
    int bufferSize = Quiniela.sampleCount * 5000;
    /**
     * Chunk and bucket sizes are multiples of sampleCount, so a bucket flushed when full needs no
     * padding.
     */
    long[] buffer = new long[bufferSize];
    long[][] buckets = new long[16][Quiniela.sampleCount * 100];
    int[] bucketCounts = new int[16];
    String[] fileNames;
    String prefix = "";
    String dir = "";
    app.pattern.Table outBk;
    long currentBlock = 0L;
    long nextBlock = 0L;
    long bucketMask = 0L;
    long mis_orbit2 = 0L;

    // state
    int totalRead = 0;
    /**
     * totalRead counts every record read across all passes, zeros included. totalWritten counts
     * real records of the current pass and is reset after a pass with duplicates, so when run ends
     * it reports the final pass.
     */
    int totalWritten = 0;
    int writtenBlocks = 0;
    int padBlocks = 0;
    boolean finished = false;
    /**
     * Checked after each read. Once it is set, reading stops, but records already bucketed are
     * still written and given a header.
     */
    boolean cancelled = false;

    DedupeSorter()
    {
    }

    public void configure(String baseName, String rootDir, boolean overwrite)
    {
        this.baseName = baseName;
        this.rootDir = rootDir;
        this.overwrite2 = overwrite;
    }

    public boolean isFinished()
    {
        return finished;
    }

    public int getReadCount()
    {
        return totalRead;
    }

    public int getWrittenCount()
    {
        return totalWritten;
    }

    public void cancel()
    {
        cancelled = true;
    }

    public void run()
    {
        app.pattern.Table inBk;
        String pathIn, pathOut;
        int b, k, j, bh;
        long blockTag;

        dir = rootDir;
        totalWritten = 0;
        totalRead = 0;
        cancelled = false;

        // The first pass reads the base table and writes to a derived name; later passes read the
        // renamed output.
        pathIn = baseName;
        pathOut = baseName + decode("");

        // passes repeat until one finds no duplicates
        for (; ; )
        {
            inBk = new app.pattern.Table(pathIn, dir);
            inBk.load();

            outBk = new app.pattern.Table(pathOut, dir);
            outBk.load();

            outBk.save();
            mis_orbit2= 0;
            outBk.mis_columnas.create();

            b = 1;
            k = 0;
            mis_orbit2= 0;
            padBlocks = 0;
            writtenBlocks = 0;

            // reset buckets
            for (int i = 0; i < 16; i++)
            {
                // Counts are reset at the start of each pass because the final flush below leaves
                // them as they are.
                bucketCounts[i] = 0;
            }

            // Loop exits: a pass with no duplicates, or a failed delete during renaming. A
            // cancelled run ends on its next pass, which reads nothing and so finds no duplicates.
            int duplicatesInPass = 0;

            while (b > 0)
            {
                b = inBk.readLongs(buffer, k, buffer.length);

                // Forcing b negative ends the read loop; the chunk just read is not processed.
                if (cancelled)
                {
                    b = -1;
                    continue;
                }

                if (b > 0)
                {
                    // Remove records already seen earlier in this chunk
                    for (int z = 0; z < b; z++)
                    {
                        // Counted before the zero check, so padding and cleared slots are
                        // included.
                        totalRead++;

                        if (buffer[z] == 0)
                        {
                            continue;
                        }

                        // Compares with every earlier slot in the chunk, so the work grows with
                        // the square of the chunk length, and repeats in different chunks are not
                        // caught in this pass. Example: a chunk of 7, 3, 7 keeps 7 and 3 and zeros
                        // the third slot.
                        for (int w = 0; w < z; w++)
                        {
                            if (buffer[w] == buffer[z])
                            {
                                buffer[z] = 0;
                                duplicatesInPass++;
                                break;
                            }
                        }
                    }

                    k += b;

                    for (int z = 0; z < b; z++)
                    {
                        if (buffer[z] == 0)
                        {
                            continue;
                        }

                        // Equal records have equal tags and so land in the same bucket, which can
                        // bring repeats from different chunks into one chunk on the next pass.
                        blockTag = buffer[z] >> 48;

                        // Bucket by block tag
                        bh = 0;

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

                        if (bucketCounts[bh] == buckets[bh].length)
                        {
                            outBk.writeEncodedLongs(buckets[bh], buckets[bh].length);
                            writtenBlocks += buckets[bh].length;
                            totalWritten += buckets[bh].length;
                            bucketCounts[bh] = 0;

                            for (j = 0; j < buckets[bh].length; j++)
                            {
                                buckets[bh][j] = 0;
                            }

                            System.out.println(bh);
                        }

                        // Only records that reach a bucket contribute to the OR saved as the
                        // header amount.
                        mis_orbit2|= buffer[z];
                    }
                }
            }

            // Write remaining buckets
            long[] pad = { 0 };
            int padCount;

            // Each non-empty bucket's tail is written, then zeros up to the next multiple of
            // sampleCount. Example: with a sampleCount of 8 and 13 records, 3 zeros follow.
            for (k = 0; k < 16; k++)
            {
                if (bucketCounts[k] > 0)
                {
                    outBk.writeEncodedLongs(buckets[k], bucketCounts[k]);
                    writtenBlocks += bucketCounts[k];
                    totalWritten += bucketCounts[k];

                    padCount = 0;
                    if ((bucketCounts[k] % Quiniela.sampleCount) != 0)
                    {
                        padCount = Quiniela.sampleCount - (bucketCounts[k] % Quiniela.sampleCount);
                    }

                    for (int i = 0; i < padCount; i++)
                    {
                        outBk.writeEncodedLongs(pad, 1);
                        padBlocks++;
                    }
                }
            }

            // Update header
            outBk.dcabecera.setFirstValue((long) writtenBlocks);
            outBk.dcabecera.setSecondValue(writtenBlocks);
            outBk.dcabecera.setThirdValue(padBlocks);
            outBk.dcabecera.setActive(false);
            outBk.dcabecera.resetStartDate();
            outBk.dcabecera.resetEndDate();
            outBk.dcabecera.setName(pathOut);
            outBk.dcabecera.setCategory(Quiniela.labelIndex10);
            outBk.dcabecera.setStatus(Quiniela.columnCount);
            outBk.dcabecera.setCode("");
            outBk.dcabecera.setAmount(mis_orbit2);
            outBk.save();

            outBk.closeStreams();
            inBk.mis_columnas.close();
            inBk.closeStreams();

            // Handle file rotation
            String fullPath = dir + Quiniela.separatorChar() + pathOut;

            // the output stands in place of the input: no temp files to delete or rotate
            if (duplicatesInPass == 0 && pathOut.equals(pathIn))
            {
                break;
            }

            // A pass that found no duplicates and read from another name deletes two leftover
            // files beside the output and stops.
            if (duplicatesInPass == 0)
            {
                File file = null;

                file = new File(fullPath + decode(""));

                if (file.exists())
                {
                    file.delete();
                }

                file = new File(fullPath + decode(""));

                if (file.exists())
                {
                    file.delete();
                }

                break;
            }

            // A pass with duplicates moves files so the next pass reads what this pass wrote. Any
            // file already at each target is deleted first, and a failed delete shows a message
            // and ends the loop.
            File bkFile = new File(fullPath + decode(""));
            File tmpA = new File(fullPath + decode(""));

            if (tmpA.exists() && !tmpA.equals(bkFile))
            {
                if (!tmpA.delete())
                {
                    Dialogs.showMessage(decode(""), decode(""));
                    break;
                }
            }

            bkFile.renameTo(tmpA);
            bkFile = null;
            tmpA = null;

            File baseFile = new File(fullPath + decode(""));
            File tmpB = new File(fullPath + decode(""));

            if (tmpB.exists() && !tmpB.equals(baseFile))
            {
                if (!tmpB.delete())
                {
                    Dialogs.showMessage(decode(""), decode(""));
                    break;
                }
            }

            baseFile.renameTo(tmpB);

            // Prepare for next pass: read from the renamed output
            pathIn = pathOut + decode("");

            // Only the write counters restart for the next pass; totalRead keeps accumulating.
            totalWritten = 0;
            writtenBlocks = 0;
        }

        // Set on every exit path so pollers see the end, including after a cancel or a failed
        // delete.
        finished = true;
        buffer = null;
    }

    // XOR with a repeating five-value key
    private static String decode(String s)
    {
        // The same XOR routine as the other writers use, with its own five-value key; applying it
        // twice restores the input.
        char[] cs = s.toCharArray();
        int length = cs.length;

        for (int i = 0; i < length; i++)
        {
            int key;

            switch (i % 5)
            {
                case 0:
                    key = 96;
                    break;
                case 1:
                    key = 90;
                    break;
                case 2:
                    key = 14;
                    break;
                case 3:
                    key = 49;
                    break;
                default:
                    key = 38;
                    break;
            }

            cs[i] = (char) (cs[i] ^ key);
        }

        return new String(cs);
    }
}
