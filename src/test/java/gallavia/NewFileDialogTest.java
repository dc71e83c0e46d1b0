/*
 * Accepts the new file dialog with a name while Quiniela.savedName points at a folder that does
 * not exist. The test checks that an OptionDialog appears and that the open dataset, the header
 * and the dialog result stay unchanged. The static fields are saved before the test and restored
 * in finally.
 */
package gallavia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import app.pattern.Table;
import app.ui2.OptionDialog;

class NewFileDialogTest {

    @Test
    void aFolderThatDoesNotExistMakesNoFile() throws Exception {
        Path dir = Files.createTempDirectory("nf");
        Table open = new Table("open", dir.toString());
        Table dataset = Quiniela.dataset;
        String header = Quiniela.header, savedName = Quiniela.savedName;
        Quiniela.dataset = open;
        Quiniela.header = "open";
        Quiniela.savedName = dir.resolve("missing").toString();
        NewFileDialog dialog = new NewFileDialog(false, false, 0);
        try {
            dialog.nombre.setText("fresh");
            // invokeLater leaves the test thread free to find and dismiss the message that the
            // click raises.
            SwingUtilities.invokeLater(dialog.aceptar::doClick);
            OptionDialog shown = ForecastJobsTest.shown(OptionDialog.class); // the missing folder's message
            SwingUtilities.invokeAndWait(shown::dispose);
            // An empty task runs after any work the click queued, so the asserts see its final
            // effect.
            SwingUtilities.invokeAndWait(() -> { });
            assertSame(open, Quiniela.dataset);
            assertEquals("open", Quiniela.header);
            assertEquals(0, dialog.getResult());
        } finally {
            SwingUtilities.invokeAndWait(dialog::dispose);
            Quiniela.dataset = dataset;
            Quiniela.header = header;
            Quiniela.savedName = savedName;
        }
    }
}
