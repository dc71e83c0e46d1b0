/*
 * Checks that MultiFileScanner reports itself finished only once every file in its list has been
 * scanned. File a holds one column and file b holds 400000 copies of it. A scanner that raised the
 * flag after the first file would therefore be read at 1 rather than 400001.
 */
package gallavia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MultiFileScannerTest {

    @TempDir
    Path dir;

    @Test
    void scanIsFinishedOnlyAfterTheLastFile() throws Exception {
        String d = dir.toString();
        long column = FileScanWorkerTest.column("11111111111111");
        CopyTaskTest.write("a", d, column);
        long[] many = new long[400000];
        Arrays.fill(many, column);
        CopyTaskTest.write("b", d, many);
        MultiFileScanner scanner = new MultiFileScanner(column, 0, 0,
                new Vector<>(List.of(d + File.separator + "a", d + File.separator + "b")));
        Thread thread = new Thread(scanner);
        thread.start();
        // Polls the way a caller would. The isAlive check ends the loop if the thread stops
        // without ever setting the flag.
        while (!scanner.isFinished() && thread.isAlive())
            Thread.sleep(1);
        long scannedWhenFinished = scanner.getScanned();   // what a caller polling isFinished reads
        // The count is read before join because, once the thread ends, it is complete regardless
        // of when the flag was set.
        thread.join();
        assertEquals(400001, scannedWhenFinished);
    }
}
