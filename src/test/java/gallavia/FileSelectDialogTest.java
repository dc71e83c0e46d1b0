/*
 * Opens FileSelectDialog with the shared statics cleared and finds its BoletoFileChooser. It
 * replaces the chooser's rows with one whose path is a file in a drive root, and approves it. The
 * chosen path must be split into directory C:\ with its backslash kept and header quini. All nine
 * statics touched are restored afterwards.
 */
package gallavia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Window;
import java.lang.reflect.Field;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.booking.BoletoFileChooser;
import app.booking.LotteryConfig;
import app.pattern.Table;

class FileSelectDialogTest {

    @TempDir
    Path dir;

    @Test
    void aFileInADriveRootKeepsItsWholeName() throws Exception {
        String base = Quiniela.baseDir, saved = Quiniela.savedName, folder = Quiniela.directory, name = Quiniela.header;
        Table dataset = Quiniela.dataset;
        // lookup and tripleGrid are saved with the rest though not set here, so whatever the
        // dialog leaves in them is undone too.
        int[][] odds = Quiniela.gridOdds, lookup = Quiniela.lookup;
        int[][][] grid = Quiniela.tripleGrid;
        HistoryStore engine = Quiniela.engine;
        Quiniela.baseDir = Quiniela.savedName = dir.toString();
        Quiniela.dataset = null;
        Quiniela.engine = null;
        Quiniela.gridOdds = new int[16][3];
        try {
            // Built with invokeLater so this thread can search every showing window, for up to ten
            // seconds, for the chooser inside it.
            SwingUtilities.invokeLater(FileSelectDialog::new);
            BoletoFileChooser chooser = null;
            for (long end = System.currentTimeMillis() + 10000; chooser == null && System.currentTimeMillis() < end; Thread.sleep(50))
                for (Window w : Window.getWindows())
                    if (w.isShowing())
                        chooser = MainMenuJobsTest.find(BoletoFileChooser.class, w);
            assertNotNull(chooser);
            BoletoFileChooser picked = chooser;
            SwingUtilities.invokeAndWait(() -> {
                try {
                    // the chooser's row for a file in a drive root, as its list gives it where paths take backslashes
                    Field rows = BoletoFileChooser.class.getDeclaredField("rows");
                    rows.setAccessible(true);
                    rows.set(picked, new Object[][] { { 8, "C:\\quini", "" } });
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                LotteryConfig.setCurrentType(2000);                   // approve the rows as they stand
                picked.approveSelection();
            });
            // Drains whatever the approval queued before the checks.
            SwingUtilities.invokeAndWait(() -> { });
            assertEquals("C:\\", Quiniela.directory);
            assertEquals("quini", Quiniela.header);
        } finally {
            Quiniela.baseDir = base;
            Quiniela.savedName = saved;
            Quiniela.directory = folder;
            Quiniela.header = name;
            Quiniela.dataset = dataset;
            Quiniela.gridOdds = odds;
            Quiniela.lookup = lookup;
            Quiniela.tripleGrid = grid;
            Quiniela.engine = engine;
        }
    }
}
