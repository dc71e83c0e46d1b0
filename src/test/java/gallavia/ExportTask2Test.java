/*
 * Covers splitting the open file into numbered files. ExportTask2 runs directly on twenty columns,
 * then BetEntryDialog is shown on the event thread. There its next button must hold focus and open
 * FileHeaderDialog, and generating over an existing numbered file must ask first and leave that
 * file intact on a no. Each dialog test polls Window.getWindows for up to ten seconds and disposes
 * every window in its finally block.
 */
package gallavia;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.nio.file.Path;
import java.util.Vector;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.pattern.Table;

class ExportTask2Test {

    @TempDir
    Path dir;

    @Test
    void splittingGivesEachNumberedFileItsShareOfBets() throws Exception {
        String d = dir.toString();
        // Twenty columns numbered 1 to 20 fill the first slots; the last four stay zero, and read
        // drops them.
        long[] columns = new long[24];
        for (int i = 0; i < 20; i++)
            columns[i] = i + 1;
        Quiniela.dataset = CopyTaskTest.write("f", d, columns);
        Vector<Integer> bets = new Vector<Integer>();
        bets.add(2);
        bets.add(1);

        ExportTask2 generator = new ExportTask2();
        generator.configure(bets, "f", d);
        generator.run();

        // The 20 columns come out as 16 in f_1 and the last 4, 17 to 20, in f_2, whose size and
        // capacity are both 4.
        assertEquals(3, generator.getTotal());
        assertEquals(16, CopyTaskTest.read("f_1", d).length);
        assertArrayEquals(new long[] {17, 18, 19, 20}, CopyTaskTest.read("f_2", d));
        Table second = new Table("f_2", d);
        second.load();
        assertEquals(4, second.getSize());
        assertEquals(4, second.getCapacity());
        second.closeStreams();
    }

    @Test
    void theNextButtonOpensTheFileHeader() throws Exception {
        String d = dir.toString();
        Quiniela.dataset = CopyTaskTest.write("f", d, 1, 2);
        Quiniela.header = "f";
        Quiniela.directory = d;
        BetEntryDialog[] dialog = new BetEntryDialog[1];
        SwingUtilities.invokeAndWait(() -> {
            dialog[0] = new BetEntryDialog(null, "", false);
            dialog[0].setVisible(true);
        });
        try {
            // One deadline covers both waits, so gaining focus and opening the header dialog share
            // the ten seconds.
            long end = System.currentTimeMillis() + 10000;
            while (!dialog[0].nextButton.hasFocus() && System.currentTimeMillis() < end)
                Thread.sleep(50);
            assertTrue(dialog[0].nextButton.hasFocus());
            SwingUtilities.invokeLater(() -> dialog[0].nextButton.doClick());
            boolean opened = false;
            while (!opened && System.currentTimeMillis() < end) {
                for (Window w : Window.getWindows())
                    opened |= w instanceof FileHeaderDialog && w.isShowing();
                Thread.sleep(50);
            }
            assertTrue(opened, "the file header did not open");
        } finally {
            SwingUtilities.invokeAndWait(() -> {
                for (Window w : Window.getWindows())
                    w.dispose();
            });
        }
    }

    @Test
    void splittingAgainAsksBeforeWritingOverTheNumberedFiles() throws Exception {
        String d = dir.toString();
        Quiniela.dataset = CopyTaskTest.write("f", d, 1, 2);
        CopyTaskTest.write("f_1", d, 99);
        Quiniela.header = "f";
        Quiniela.directory = d;
        BetEntryDialog[] dialog = new BetEntryDialog[1];
        SwingUtilities.invokeAndWait(() -> {
            dialog[0] = new BetEntryDialog(null, "", false);
            dialog[0].betInputField.setText("1");
            dialog[0].onAddBet(null);
        });
        // Adding bet 1 lists the numbered file f_1, the one written above holding 99.
        assertEquals("f_1", dialog[0].tableModel.getValueAt(0, 0));
        // onGenerate is queued rather than run with invokeAndWait because it opens a question that
        // this thread must find and answer.
        SwingUtilities.invokeLater(() -> dialog[0].onGenerate(null));
        try {
            app.ui2.OptionDialog ask = null;
            long end = System.currentTimeMillis() + 10000;
            while (ask == null && System.currentTimeMillis() < end) {
                for (Window w : Window.getWindows())
                    if (w instanceof app.ui2.OptionDialog && w.isShowing())
                        ask = (app.ui2.OptionDialog) w;
                Thread.sleep(50);
            }
            assertNotNull(ask, "no question before writing over f_1");
            app.ui2.OptionDialog no = ask;
            // Setting opcion_cierre to NO_OPTION before disposing answers no; the empty
            // invokeAndWait then lets onGenerate finish before the checks.
            SwingUtilities.invokeAndWait(() -> { no.opcion_cierre = no.NO_OPTION; no.dispose(); });
            SwingUtilities.invokeAndWait(() -> { });
            assertArrayEquals(new long[] {99}, CopyTaskTest.read("f_1", d));
            // After a no, f_1 still holds 99 and no generator has been created.
            assertNull(dialog[0].generator);
        } finally {
            SwingUtilities.invokeAndWait(() -> {
                for (Window w : Window.getWindows())
                    w.dispose();
            });
        }
    }
}
