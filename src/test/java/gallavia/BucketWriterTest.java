/*
 * Writes a three-column file and runs BucketWriter with one mask per sign that swaps signs 0 and 2
 * in the first match. The test expects all three columns counted and rewritten in the same file.
 * The helpers build the masks, and run the writer on its own thread while closing any question
 * dialog it shows.
 */
package gallavia;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.pattern.ColumnBits;
import app.ui2.OptionDialog;

class BucketWriterTest {

    @TempDir
    Path dir;

    // a board of ScanDialog2: for each match the sign the given sign becomes
    static long board(int from, int swapTo) {
        // Rows 0 to 14 get one sign each: swapTo in the first match and from in every other. Row
        // 15 stays empty.
        byte[][] m = new byte[16][3];
        for (int i = 0; i < 15; i++)
            m[i][i == 0 ? swapTo : from] = 1;
        return new ColumnBits().fromColumnMatrix(m);
    }

    // runs a worker as the dialogs start it, closing its "file exists, overwrite?" question without a no
    static void runClosingQuestions(Runnable worker) throws Exception {
        Thread thread = new Thread(worker);
        thread.start();
        while (thread.isAlive()) {
            // Any showing OptionDialog is disposed rather than answered, and the check repeats
            // every 100 ms until the worker ends.
            for (Window w : Window.getWindows())
                if (w instanceof OptionDialog && w.isShowing())
                    w.dispose();
            thread.join(100);
        }
    }

    @Test
    void swappingSignsOneAndTwoOfTheFirstMatchRewritesTheColumnsInPlace() throws Exception {
        String d = dir.toString();
        CopyTaskTest.write("f", d, 1L | 1L << 17, 1L << 32 | 1L << 1, 1L << 16);

        BucketWriter writer = new BucketWriter();
        writer.configure(new String[] {d, "f"}, false);
        // The masks are listed for signs 0, 1 and 2, and only the first match maps 0 to 2 and 2 to
        // 0.
        writer.setMasks(board(0, 2), board(1, 1), board(2, 0));
        runClosingQuestions(writer);

        assertEquals(3, writer.getWrittenTotal());
        // Bit 0 and bit 32 swap in the first two columns: 1 | 1L << 17 becomes 1L << 32 | 1L <<
        // 17, and 1L << 32 | 1L << 1 becomes 1 | 1L << 1. The third column is unchanged, and the
        // file holds the results in ascending order.
        assertArrayEquals(new long[] {1L | 1L << 1, 1L << 16, 1L << 17 | 1L << 32}, CopyTaskTest.read("f", d));
    }
}
