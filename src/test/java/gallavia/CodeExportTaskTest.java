package gallavia;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** M24: FileCopyDialog2's import of a binary ticket file into a column file, with the goals chosen per sign. */
class CodeExportTaskTest {

    @TempDir
    Path dir;
    String[] labels = Quiniela.labelsArray.clone();

    @AfterEach
    void restore() {
        System.arraycopy(labels, 0, Quiniela.labelsArray, 0, 3);
    }

    // goals chosen for the first sign only: the others are left blank
    @Test
    void importsTheTicketsWithTheGoalsOfTheOnlyChosenSign() throws Exception {
        FileScanWorkerTest.keepColumnsApart();
        // the ticket file's header (one part file of 80 bytes, no trailer) and its part: 20 tickets of all first signs
        Files.write(dir.resolve("bol"), new byte[] {1, 0, 80, 0, 0, 0});
        Files.write(dir.resolve("bol0"), new byte[80]);
        Quiniela.labelsArray[0] = "1-2";
        Quiniela.labelsArray[1] = Quiniela.labelsArray[2] = "";
        CodeExportTask task = new CodeExportTask(null);
        task.open(dir.resolve("bol").toString(), dir.toString(), "out");
        task.run();

        assertTrue(task.isIdle());
        long[] read = CopyTaskTest.read("out", dir.toString());
        assertEquals(20, read.length);
        for (long column : read)
            assertEquals(2L | 0x40L, column >>> 48);
    }
}
