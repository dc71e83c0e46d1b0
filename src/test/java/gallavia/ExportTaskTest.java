package gallavia;

import static org.junit.jupiter.api.Assertions.*;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExportTaskTest {

    @TempDir
    Path dir;

    @Test
    void theLoadFileHoldsOneRecordPerBlockOfEightColumnsAndTheSummaryCountsThem() throws Exception {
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

        assertEquals(16, worker.getPageIndex());
        assertFalse(worker.hasPadding());
        // records: number, then the count of columns of the block
        assertTrue(Files.readString(dir.resolve("out/f/f")).endsWith("1828"));
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(dir.resolve("out/f/f0").toFile()))) {
            assertEquals("f", in.readObject());
            assertEquals(2, in.readInt());
            assertEquals(16, in.readInt());
            assertEquals(16, in.readInt());
            assertEquals(2, in.readInt());
        }
    }
}
