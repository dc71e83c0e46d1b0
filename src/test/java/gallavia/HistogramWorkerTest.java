package gallavia;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HistogramWorkerTest {

    @TempDir
    Path dir;

    @Test
    void emptyRecordsInAChunkLeaveEachRecordCountedOnce() {
        long[] columns = new long[25002];   // more than one chunk of 25000, empty but for three records
        columns[0] = FileScanWorkerTest.column("1X21X21X21X21X");
        columns[25000] = FileScanWorkerTest.column("11111111111111");
        columns[25001] = FileScanWorkerTest.column("22222222222222");
        Quiniela.header = "h";
        Quiniela.directory = dir.toString();
        CopyTaskTest.write("h", dir.toString(), columns);   // the category file's hidden suffix is blank: the same file

        HistogramWorker worker = new HistogramWorker(null, 13);
        worker.run();

        assertTrue(worker.isDone());
        assertEquals(3, worker.getCategoryCounts()[5]);
        // each record meets itself once among the category's records, not once per re-read
        assertEquals(1, worker.getHistogram()[1][5][5]);
    }
}
