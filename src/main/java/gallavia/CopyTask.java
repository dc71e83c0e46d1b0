package gallavia;

import app.pattern.Table;

/**
 * Joins several column files into a new one (ScanDialog3). folders[0] is the directory,
 * folders[1..] the files to join. The columns are grouped by their match 15 result and each
 * group is padded to a whole block of Quiniela.sampleCount entries, as DedupeSorter writes them.
 */
class CopyTask implements Runnable
{
    String[] folders = new String[0];
    String targetName = "";
    long[] buffer = new long[10000];
    long[][] buckets = new long[16][Quiniela.sampleCount * 100];
    int[] bucketCounts = new int[16];
    int copiedCount = 0;
    int writtenCount = 0;
    int padCount = 0;
    boolean finished = false;

    CopyTask()
    {
    }

    public void configure(String[] folders, String targetName)
    {
        this.folders = folders;
        this.targetName = targetName;
    }

    public int getCopiedCount()
    {
        return copiedCount;
    }

    public boolean isFinished()
    {
        return finished;
    }

    public void run()
    {
        finished = false;
        copiedCount = 0;
        writtenCount = 0;
        padCount = 0;
        for (int i = 0; i < 16; i++)
            bucketCounts[i] = 0;
        String dir = folders[0];
        Table target = new Table(targetName, dir);
        Table first = null;
        for (int f = 1; f < folders.length; f++)
        {
            Table source = new Table(folders[f], dir);
            if (!source.load() || source.getSize() < 1L)
            {
                source.closeStreams();
                continue;
            }
            if (first == null)
                first = source;
            int position = 0;
            int read;
            do
            {
                read = source.readLongs(buffer, position, buffer.length);
                position += read;
                for (int z = 0; z < read; z++)
                    if (buffer[z] != 0L)
                        add(target, buffer[z]);
            } while (read == buffer.length);
            source.closeStreams();
        }
        long[] pad = { 0L };
        for (int k = 0; k < 16; k++)
        {
            if (bucketCounts[k] == 0)
                continue;
            target.writeEncodedLongs(buckets[k], bucketCounts[k]);
            writtenCount += bucketCounts[k];
            if (bucketCounts[k] % Quiniela.sampleCount != 0)
                for (int i = bucketCounts[k] % Quiniela.sampleCount; i < Quiniela.sampleCount; i++)
                {
                    target.writeEncodedLongs(pad, 1);
                    padCount++;
                }
            bucketCounts[k] = 0;
        }
        if (first != null)
            target.copyHeaderFrom(first);
        target.dcabecera.setLabel(targetName);
        target.dcabecera.setFirstValue(writtenCount);
        target.dcabecera.setSecondValue(writtenCount);
        target.dcabecera.setThirdValue(padCount);
        target.save();
        target.closeStreams();
        copiedCount = writtenCount;
        finished = true;
    }

    // puts a column in the group of its match 15 result; a full group is written at once
    private void add(Table target, long column)
    {
        long tag = column >> 48;
        int bh = 0;
        for (int j = 0; j < 4; j++)
        {
            if ((tag & (1 << j)) != 0)
                bh += j * 4;
            if ((tag & (1 << (j + 4))) != 0)
                bh += j;
        }
        buckets[bh][bucketCounts[bh]++] = column;
        if (bucketCounts[bh] == buckets[bh].length)
        {
            target.writeEncodedLongs(buckets[bh], bucketCounts[bh]);
            writtenCount += bucketCounts[bh];
            // the last column counts once the file is saved, so the dialog ends after the save
            copiedCount = writtenCount - 1;
            bucketCounts[bh] = 0;
        }
    }
}
