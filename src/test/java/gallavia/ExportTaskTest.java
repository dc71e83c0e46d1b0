package gallavia;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExportTaskTest {

    @TempDir
    Path dir;

    @Test
    void theLoadFileStopsAtItsHiddenNameAndWritesNothing() throws Exception {
        String d = dir.toString();
        long[] columns = new long[16];
        for (int i = 0; i < 16; i++)
            columns[i] = i + 1;
        Quiniela.dataset = CopyTaskTest.write("f", d, columns);
        Quiniela.header = "f";
        Quiniela.directory = d;
        Quiniela.savedName = dir.resolve("out").toString();

        ExportTask worker = new ExportTask();
        worker.configure(null, "", "7", "0101", "12", "3", 100);
        worker.run();

        // the load file's name is hidden (blank): it would be the export folder itself, which can't be written
        assertTrue(worker.hasFailed());
        assertEquals(0, worker.getPageIndex());
        assertArrayEquals(new String[0], dir.resolve("out/f").toFile().list());
    }
}
