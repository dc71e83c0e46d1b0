/*
 * Helpers that write and read column files through Table, used by the other tests, plus a test
 * that joins two such files with CopyTask and checks the joined file's columns, count and
 * capacity.
 */
package gallavia;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.Arrays;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.pattern.Table;

class CopyTaskTest {

    @TempDir
    Path dir;

    /**
     * Writes the given longs as one file's columns and records their count in the header's first
     * and second values; the streams are closed before the table is returned.
     */
    static Table write(String name, String dir, long... columns) {
        FileScanWorkerTest.keepColumnsApart();
        Table table = new Table(name, dir);
        table.writeEncodedLongs(columns, columns.length);
        table.dcabecera.setFirstValue(columns.length);
        table.dcabecera.setSecondValue(columns.length);
        table.dcabecera.setThirdValue(0);
        table.save();
        table.closeStreams();
        return table;
    }

    static long[] read(String name, String dir) {
        Table table = new Table(name, dir);
        assertTrue(table.load());
        long[] all = new long[100];
        int n = table.readLongs(all, 0, all.length);
        table.closeStreams();
        // Reads at most 100 values, keeps the n returned, drops zeros and sorts ascending, so
        // callers compare contents and not order, and duplicates stay; for example {2|goals10, 1,
        // 4} reads back as {1, 4, 2|goals10}.
        return Arrays.stream(Arrays.copyOf(all, n)).filter(v -> v != 0L).sorted().toArray();
    }

    @Test
    void joiningTwoFilesHoldsTheColumnsOfBoth() throws Exception {
        String d = dir.toString();
        long goals10 = 1L << 49 | 1L << 52;
        write("a", d, 1L, 2L | goals10);
        write("b", d, 4L, 8L | goals10, 16L);

        CopyTask task = new CopyTask();
        task.configure(new String[] {d, "a", "b"}, "ab");
        task.run();

        assertEquals(5, task.getCopiedCount());
        assertArrayEquals(new long[] {1L, 4L, 16L, 2L | goals10, 8L | goals10}, read("ab", d));
        Table joined = new Table("ab", d);
        joined.load();
        // each result of match 15 is padded to a whole block
        assertEquals(5, joined.getSize());
        assertEquals(11, joined.getCapacity());
        joined.closeStreams();
    }
}
