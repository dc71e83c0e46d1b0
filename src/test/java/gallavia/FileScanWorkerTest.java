/*
 * Imports text files of columns with FileScanWorker, run on the calling thread, and checks the
 * columns written and the progress left, which is -1 on a failed import. Its static helpers are
 * shared with the other tests: one sets a separate column file extension, one builds a column's
 * bits from a string of signs.
 */
package gallavia;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.pattern.AppConfig;
import app.pattern.ColumnBits;
import app.pattern.Table;

class FileScanWorkerTest {

    @TempDir
    Path dir;

    // the header and column file extensions are hidden blanks (one file): the test keeps the two files apart itself
    static void keepColumnsApart() {
        columnExtension(".col");
    }

    /**
     * Writes the extension into AppConfig's private static serverPath by reflection; it stays set
     * for every later test in the run.
     */
    static void columnExtension(String extension) {
        try {
            Field f = AppConfig.class.getDeclaredField("serverPath");
            f.setAccessible(true);
            f.set(null, extension);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Reads the first 14 characters as signs, each of 1, X or 2 marking column 0, 1 or 2 of its
     * row; rows 14 and 15 stay empty, and any other character throws because indexOf gives -1.
     */
    static long column(String signs) {
        byte[][] m = new byte[16][3];
        for (int i = 0; i < 14; i++)
            m[i]["1X2".indexOf(signs.charAt(i))] = 1;
        return new ColumnBits().fromColumnMatrix(m);
    }

    FileScanWorker importFile(String text, int mode) throws Exception {
        keepColumnsApart();
        Files.writeString(dir.resolve("cols.txt"), text);
        Table table = new Table("imported", dir.toString());
        FileScanWorker worker = new FileScanWorker();
        worker.setSource(dir.toString(), "cols.txt", ""); // as FileCheckDialog2 hands it on: the hidden dot is blank
        worker.setTable(table);
        worker.setMode(mode);
        worker.run();
        return worker;
    }

    @Test
    void importingATextFileOfColumnsYieldsThoseColumns() throws Exception {
        FileScanWorker worker = importFile("1X21X21X21X21X2M\n11111111111111" + "01\n", 4);

        assertTrue(worker.isFinished());
        assertEquals(2, worker.getProgress());
        long[] read = CopyTaskTest.read("imported", dir.toString());
        // Goals follow the signs: the first line's 2M sets bits 50 and 55, the second line's 01
        // sets bits 48 and 53; min and max put the pair in read's sorted order.
        long first = column("1X21X21X21X21X") | 1L << 50 | 1L << 55;
        long second = column("11111111111111") | 1L << 48 | 1L << 53;
        assertArrayEquals(new long[] {Math.min(first, second), Math.max(first, second)}, read);
    }

    @Test
    void aFifteenthSignTakesTheGoalsChosenForIt() throws Exception {
        Quiniela.labelsArray[0] = Quiniela.labelsArray[1] = Quiniela.labelsArray[2] = "";
        Quiniela.labelsArray[1] = "2-M";
        importFile("22222222222222X\n", 3);
        assertArrayEquals(new long[] {column("22222222222222") | 1L << 50 | 1L << 55},
                CopyTaskTest.read("imported", dir.toString()));
    }

    @Test
    void aTerminalLoadFileStopsAtTheSignsOfItsFirstRecord() throws Exception {
        String header = String.format("%-124s", "C01");
        // Each record is 9 + 1 + 14 + 14 + 84 + 2 = 124 characters, the header's padded width.
        String record = "D00000001" + "2" + "1X21X21X21X21X" + "11111111111111" + " ".repeat(6 * 14) + "1M";
        FileScanWorker worker = importFile(header + record + record, 6);

        assertTrue(worker.isFinished());
        assertEquals(-1, worker.getProgress());
    }

    @Test
    void aLineWithAnotherSignFailsTheImport() throws Exception {
        assertEquals(-1, importFile("1X21X21X21X21A01\n", 4).getProgress());
    }
}
