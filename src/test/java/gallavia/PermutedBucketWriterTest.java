/*
 * Writes two packed long columns to a temporary file and runs PermutedBucketWriter over it with an
 * order that swaps the first two positions. It then reads the rewritten file back.
 */
package gallavia;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PermutedBucketWriterTest {

    @TempDir
    Path dir;

    @Test
    void theNewOrderTakesEachMatchFromThePositionChosenForIt() throws Exception {
        String d = dir.toString();
        long goals10 = 1L << 49 | 1L << 52;
        CopyTaskTest.write("f", d, 1L | 1L << 17 | goals10, 1L << 32 | 1L << 2);
        int[] order = {1, 0, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13};

        PermutedBucketWriter writer = new PermutedBucketWriter();
        writer.configure(new String[] {d, "f"}, false);
        writer.setPermutation(order);
        BucketWriterTest.runClosingQuestions(writer);

        assertTrue(writer.isFinished());
        assertEquals(2, writer.getCount());
        // Bit 0 moves to bit 1, bit 17 to 16 and bit 32 to 33. Bit 2 and goal bits 49 and 52 stay
        // put, and the two columns come back in the other order.
        assertArrayEquals(new long[] {1L << 33 | 1L << 2, 1L << 16 | 1L << 1 | goals10}, CopyTaskTest.read("f", d));
    }
}
