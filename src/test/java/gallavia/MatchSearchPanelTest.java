/*
 * Drives the copy dialog's file search on the event thread. Pressing Enter three times in the
 * search field must leave the dialog registered as that field's key listener exactly once.
 * Quiniela.frame and Quiniela.savedName are swapped for a bare DataImporter and a temporary
 * folder, then restored in finally so later tests see the old values.
 */
package gallavia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.KeyEvent;
import java.nio.file.Path;
import java.util.Arrays;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The file search of the copy, list and open dialogs. */
class MatchSearchPanelTest {

    @TempDir
    Path dir;

    @Test
    void enterPressedAgainInTheSearchFieldRegistersTheDialogOnce() throws Exception {
        DataImporter teams = Quiniela.frame;
        String folder = Quiniela.savedName;
        Quiniela.frame = new DataImporter(); // the start past its connections: no registry database
        Quiniela.savedName = dir.toString();
        try {
            SwingUtilities.invokeAndWait(() -> {
                CopyTableDialog dialog = new CopyTableDialog(false, false, 0);
                MatchSearchPanel panel = dialog.sourceTable;
                // Three presses rather than one, so that a listener added on every press would
                // show up as a count above 1.
                for (int i = 0; i < 3; i++)
                    panel.onEnterKey(new KeyEvent(panel.txtField, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
                assertEquals(1, Arrays.stream(panel.txtField.getKeyListeners()).filter(l -> l == dialog).count());
                dialog.dispose();
            });
        } finally {
            Quiniela.frame = teams;
            Quiniela.savedName = folder;
        }
    }
}
