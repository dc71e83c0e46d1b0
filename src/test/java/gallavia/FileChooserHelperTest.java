/*
 * Calls FileChooserHelper's private chooseFolder through reflection, cancels the chooser it shows,
 * and checks that no error escapes and that the saved folder stays as it was.
 */
package gallavia;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Method;
import java.nio.file.Path;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.booking.BoletoFileChooser;

class FileChooserHelperTest {

    @TempDir
    Path dir;

    @Test
    void aHelperOnAPanelOpensTheChooser() throws Exception {
        String baseDir = Quiniela.baseDir;
        String saved = Quiniela.savedName;
        Quiniela.baseDir = dir.toString();
        Quiniela.savedName = dir.toString();
        try {
            FileChooserHelper helper = new FileChooserHelper(new JPanel());
            Method choose = FileChooserHelper.class.getDeclaredMethod("chooseFolder");
            choose.setAccessible(true);
            Throwable[] error = new Throwable[1];
            // Queued with invokeLater so this thread can find and cancel the chooser;
            // Method.invoke wraps whatever chooseFolder throws, so getCause keeps the error
            // itself.
            SwingUtilities.invokeLater(() -> {
                try {
                    choose.invoke(helper);
                } catch (Exception e) {
                    error[0] = e.getCause();
                }
            });
            BoletoFileChooser chooser = MainMenuJobsTest.find(BoletoFileChooser.class);
            MainMenuJobsTest.onEdt(chooser::cancelSelection);              // the user cancels
            // The empty task waits until the queued call has returned before the checks.
            SwingUtilities.invokeAndWait(() -> { });
            assertNull(error[0]);
            assertEquals(dir.toString(), Quiniela.savedName);
        } finally {
            Quiniela.baseDir = baseDir;
            Quiniela.savedName = saved;
        }
    }
}
