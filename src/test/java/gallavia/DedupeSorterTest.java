/*
 * Runs DedupeSorter in place on a five-column file that holds two repeated columns. It checks that
 * the rewritten file keeps each distinct column once, three in all, and reports the padded
 * capacity.
 */
package gallavia;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.pattern.Table;

class DedupeSorterTest {

    @TempDir
    Path dir;

    @Test
    void sortingDropsTheRepeatedColumnsAndGroupsThemByTheGoalsOfMatch15() throws Exception {
        String d = dir.toString();
        long goals10 = 1L << 49 | 1L << 52;
        // There are two repeats: 1|goals10 and 2 each appear twice, so five writes leave three
        // distinct columns.
        CopyTaskTest.write("f", d, 1L | goals10, 2L, 1L | goals10, 4L, 2L);

        DedupeSorter sorter = new DedupeSorter();
        sorter.configure("f", d, false);
        sorter.run();

        assertTrue(sorter.isFinished());
        assertArrayEquals(new long[] {2L, 4L, 1L | goals10}, CopyTaskTest.read("f", d));
        Table sorted = new Table("f", d);
        sorted.load();
        assertEquals(3, sorted.getSize());
        // each group of goals is padded to a whole block of 8
        assertEquals(13, sorted.getCapacity());
        sorted.closeStreams();
    }
}
