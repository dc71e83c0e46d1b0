package gallavia;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import app.pattern.ColumnBits;
import app.pattern.Table;

/**
 * Imports a text file of columns into a column file (FileCheckDialog2). Modes 3, 4 and 5 are
 * records of 16, 17 and 18 characters: 14 signs (1, X, 2), then the match 15 result as two goal
 * counts (0, 1, 2, M) or as a 15th sign that Quiniela.labelsArray turns into goals, then the line end.
 * Mode 6 is a terminal load file as ExportTask writes it: a 124-byte header, then 124-byte records
 * of a mark, an 8-digit number, the count of columns (1 to 8), 8 columns of 14 signs and the goals
 * of match 15, which each column of the record takes.
 * The progress is the number of columns read, or -1 when the file cannot be imported.
 */
class FileScanWorker implements Runnable
{
    String directory = "";
    String name = "";
    String extension = "";
    Table table;
    int mode = 0;
    int progress = 0;
    boolean finished = false;
    ColumnBits codec = new ColumnBits();
    // the marks ExportTask.writeRecord writes for the three signs of a match and the four goal counts of match 15
    private static final String[] LOAD_SIGNS = { "", "", "" };
    private static final String[] LOAD_GOALS = { "", "", "", "" };

    FileScanWorker()
    {
    }

    public void setSource(String directory, String name, String extension)
    {
        this.directory = directory;
        this.name = name;
        this.extension = extension;
    }

    public void setTable(Table table)
    {
        this.table = table;
    }

    public void setMode(int mode)
    {
        this.mode = mode;
    }

    public int getProgress()
    {
        return progress;
    }

    public boolean isFinished()
    {
        return finished;
    }

    public void run()
    {
        finished = false;
        progress = 0;
        if (mode < 3 || mode > 6)
        {
            progress = -1;
            finished = true;
            return;
        }
        int recordLength = mode == 6 ? 124 : mode + 13;
        String path = directory + Quiniela.separatorChar() + name;
        if (extension.length() > 0)
            path = path + "" + extension; // joined as FileCheckDialog2 shows it
        long[] goals = new long[3];
        for (int i = 0; i < 3; i++)
            goals[i] = goalBits(Quiniela.labelsArray[i]);
        long[] buffer = new long[10000];
        byte[] record = new byte[recordLength];
        int count = 0;
        int written = 0;
        try (FileInputStream input = new FileInputStream(new File(path)))
        {
            int read;
            if (mode == 6)
                input.readNBytes(record, 0, recordLength); // the load file's header
            while ((read = input.readNBytes(record, 0, recordLength)) > 0)
            {
                if (read < 14)
                    break;
                for (long column : mode == 6 ? loadColumns(record, read) : new long[] {toColumn(record, read, goals)})
                {
                    if (column == 0L)
                    {
                        progress = -1;
                        finished = true;
                        return;
                    }
                    buffer[count++] = column;
                    if (count == buffer.length)
                    {
                        table.writeEncodedLongs(buffer, count);
                        written += count;
                        count = 0;
                    }
                }
                progress = written + count;
            }
            if (count > 0)
                table.writeEncodedLongs(buffer, count);
            written += count;
        }
        catch (IOException ex)
        {
            progress = -1;
            finished = true;
            return;
        }
        table.dcabecera.setFirstValue(written);
        table.dcabecera.setSecondValue(written);
        table.dcabecera.setThirdValue(0);
        table.save();
        table.closeStreams();
        progress = written;
        finished = true;
    }

    // the columns of a load file record (the reverse of ExportTask.writeRecord), a 0 when it is not one
    private long[] loadColumns(byte[] record, int length)
    {
        int size = record[9] - '0';
        if (length < 124 || size < 1 || size > 8)
            return new long[] {0L};
        long[] columns = new long[size];
        int home = markIndex(record[122], LOAD_GOALS);
        int away = markIndex(record[123], LOAD_GOALS);
        for (int c = 0; c < size; c++)
        {
            byte[][] matrix = new byte[16][3];
            for (int p = 0; p < 14; p++)
            {
                int sign = markIndex(record[10 + c * 14 + p], LOAD_SIGNS);
                if (sign < 0)
                    return new long[] {0L};
                matrix[p][sign] = 1;
            }
            columns[c] = codec.fromColumnMatrix(matrix);
            if (home >= 0 && away >= 0)
                columns[c] |= (1L << (48 + home)) | (1L << (52 + away));
        }
        return columns;
    }

    // the place of a load file byte among the marks ExportTask.writeRecord writes, -1 when it is none of them
    private static int markIndex(byte c, String[] marks)
    {
        for (int i = 0; i < marks.length; i++)
            if (marks[i].equals(String.valueOf((char) c)))
                return i;
        return -1;
    }

    // the column of one record, 0 when the record is not one
    private long toColumn(byte[] record, int length, long[] goals)
    {
        byte[][] matrix = new byte[16][3];
        for (int p = 0; p < 14; p++)
        {
            int sign = signIndex(record[p]);
            if (sign < 0)
                return 0L;
            matrix[p][sign] = 1;
        }
        long column = codec.fromColumnMatrix(matrix);
        if (length > 15 && goalIndex(record[14]) >= 0 && goalIndex(record[15]) >= 0)
            return column | (1L << (48 + goalIndex(record[14]))) | (1L << (52 + goalIndex(record[15])));
        if (length > 14 && signIndex(record[14]) >= 0)
            return column | goals[signIndex(record[14])];
        return column;
    }

    private static int signIndex(byte c)
    {
        if (c == '1')
            return 0;
        if (c == 'X' || c == 'x')
            return 1;
        if (c == '2')
            return 2;
        return -1;
    }

    private static int goalIndex(byte c)
    {
        if (c == '0')
            return 0;
        if (c == '1')
            return 1;
        if (c == '2')
            return 2;
        if (c == 'M' || c == 'm')
            return 3;
        return -1;
    }

    // a label such as "2-M" chosen in ChoiceDialog: home goals, then away goals
    private static long goalBits(String label)
    {
        if (label == null || label.length() < 3)
            return 0L;
        long bits = 0L;
        if (goalIndex((byte) label.charAt(0)) >= 0)
            bits |= 1L << (48 + goalIndex((byte) label.charAt(0)));
        if (goalIndex((byte) label.charAt(2)) >= 0)
            bits |= 1L << (52 + goalIndex((byte) label.charAt(2)));
        return bits;
    }
}
