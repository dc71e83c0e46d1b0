/*
 * Checks the reference-file path of FileSelectDialog2. Constructing the dialog opens a BetDialog,
 * which the test closes without a pick; the dialog is then given a two-column reference file and
 * accepted. The current file, new and without signs, must end up with a header amount equal to the
 * OR of the reference's two columns.
 */
package gallavia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Window;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.pattern.Table;

/** The reference file (MainFrame's extra item one): FileSelectDialog2 after its BetDialog. */
class FileSelectDialog2Test {

    @TempDir
    Path dir;

    @Test
    void acceptingAReferenceFileGivesTheCurrentFileWithoutSignsTheSignsOfItsColumns() throws Exception {
        String d = dir.toString();
        long one = FileScanWorkerTest.column("11111111111111");
        long mixed = FileScanWorkerTest.column("1X21X21X21X21X");
        CopyTaskTest.write("ref", d, one, mixed);
        Quiniela.dataset = new Table("cur", d);   // a current file with no signs yet
        Quiniela.header = "cur";
        Quiniela.directory = d;
        DataImporter teams = Quiniela.frame;
        Quiniela.frame = new DataImporter(); // the start past its connections: no registry database
        FileSelectDialog2[] dialog = new FileSelectDialog2[1];
        // Queued with invokeLater so this thread can poll, for up to ten seconds, for the
        // BetDialog it opens.
        SwingUtilities.invokeLater(() -> dialog[0] = new FileSelectDialog2(null, false));
        try {
            Window bets = null;
            long end = System.currentTimeMillis() + 10000;
            while (bets == null && System.currentTimeMillis() < end) {
                for (Window w : Window.getWindows())
                    if (w instanceof BetDialog && w.isShowing())
                        bets = w;
                Thread.sleep(50);
            }
            assertNotNull(bets, "the BetDialog did not open");
            Window shown = bets;
            SwingUtilities.invokeAndWait(shown::dispose);   // no file picked there: the reference file is taken below
            SwingUtilities.invokeAndWait(() -> {
                dialog[0].currentFile = new Table("ref", d);
                dialog[0].setVisible(true);
                dialog[0].b(null);   // accept
            });
            SwingUtilities.invokeAndWait(() -> { });
            // one holds sign 1 on all 14 matches and mixed cycles 1, X, 2, so the OR marks 1 on
            // every match plus X or 2 wherever mixed has them.
            assertEquals(one | mixed, Quiniela.dataset.dcabecera.getAmount());
        } finally {
            Quiniela.frame = teams;
            // Only the two dialog types this test opens are disposed, then pending events are
            // drained.
            SwingUtilities.invokeAndWait(() -> {
                for (Window w : Window.getWindows())
                    if (w instanceof BetDialog || w instanceof FileSelectDialog2)
                        w.dispose();
            });
            SwingUtilities.invokeAndWait(() -> { });
        }
    }
}
