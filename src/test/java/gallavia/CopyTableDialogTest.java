/*
 * Drives the copy dialog end to end on the Swing event thread. It points the program's shared
 * static file state at a temporary folder and writes a two-column file. It then fills the dialog
 * as if a search had listed that file, presses accept and closes every message dialog until the
 * click returns. Finally it checks that the copy and the source hold the same columns, and
 * restores the four statics.
 */
package gallavia;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.ui2.OptionDialog;
import app.ui2.StyledTable;

class CopyTableDialogTest {

    @TempDir
    Path dir;

    @Test
    void copyingAFileKeepsTheFileCopied() throws Exception {
        String d = dir.toString();
        CopyTaskTest.write("week", d, 5L, 6L);
        DataImporter teams = Quiniela.frame;
        String folder = Quiniela.savedName, open = Quiniela.directory, name = Quiniela.header;
        Quiniela.frame = new DataImporter(); // the start past its connections: no registry database
        Quiniela.savedName = d;
        Quiniela.directory = d;
        Quiniela.header = "open";            // the file open in the program is another
        try {
            // One-slot arrays carry values out of the lambdas, which may only capture effectively
            // final locals.
            CopyTableDialog[] dialog = new CopyTableDialog[1];
            SwingUtilities.invokeAndWait(() -> {
                dialog[0] = new CopyTableDialog(false, false, 0);
                // the file list as a search would show it (the search cuts each name at the hidden dot and lists none)
                StyledTable list = new StyledTable(new Object[][] {{"week", "2", ""}}, new String[] {"", "", ""});
                dialog[0].sourceTable.tblResults = list;
                list.setRowSelectionInterval(0, 0);
                dialog[0].nameField.setText("copy");
            });
            boolean[] done = new boolean[1];
            // The click is queued with invokeLater, not invokeAndWait, so this thread stays free
            // to close the message dialogs the copy opens; done turns true only after doClick has
            // returned.
            SwingUtilities.invokeLater(() -> { dialog[0].acceptButton.doClick(); done[0] = true; });
            // Polls every 50 ms for at most 10 s; each pass closes any showing OptionDialog on the
            // event thread, then stops as soon as the click has finished.
            for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(50)) {
                SwingUtilities.invokeAndWait(() -> {               // the search's and the copy's messages, answered
                    for (Window w : Window.getWindows())
                        if (w instanceof OptionDialog && w.isShowing())
                            w.dispose();
                });
                if (done[0])
                    break;
            }
            assertTrue(done[0]);
            SwingUtilities.invokeAndWait(dialog[0]::dispose);
            assertArrayEquals(new long[] {5L, 6L}, CopyTaskTest.read("copy", d));
            assertArrayEquals(new long[] {5L, 6L}, CopyTaskTest.read("week", d));
        } finally {
            Quiniela.frame = teams;
            Quiniela.savedName = folder;
            Quiniela.directory = open;
            Quiniela.header = name;
        }
        SwingUtilities.invokeAndWait(() -> { });
    }
}
