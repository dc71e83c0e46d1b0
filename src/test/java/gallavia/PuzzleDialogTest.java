package gallavia;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Frame;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.pattern.Table;
import app.ui2.Dialogs;
import app.ui2.OptionDialog;

/** The tickets editor: tickets taken from the saved slips, one per row of matches ticked. */
class PuzzleDialogTest {

    @TempDir
    Path dir;

    // clear all empties the list; accepting the empty list then closes the editor
    @Test
    void acceptingAfterClearAllClosesTheEditor() throws Exception {
        try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(dir.resolve("slip")))) {
            out.writeObject("slip");                                   // a saved slip, as BetListDialogTest lists it
            out.writeLong(0);
            out.writeObject(Integer.valueOf(0));
            out.writeObject("");
            out.writeLong(0);
            out.writeLong(0);
            out.writeLong(2024);
            out.writeInt(1);                                           // for one match
            out.writeLong(7);                                          // its column
        }
        DataImporter teams = Quiniela.frame;
        String folder = Quiniela.savedCode;
        Quiniela.frame = new DataImporter();
        Quiniela.savedCode = dir.toString();
        Quiniela.dataset = new Table("pz", dir.toString());
        PuzzleDialog[] editor = new PuzzleDialog[1];
        try {
            SwingUtilities.invokeAndWait(() -> {
                editor[0] = new PuzzleDialog((Frame) null, false);
                editor[0].setVisible(true);
                editor[0].cellModel.applyLock(0);                      // match 1 ticked
            });
            SwingUtilities.invokeLater(editor[0].saveButton::doClick); // add: the slip picked from the list
            BetListDialog list = ForecastJobsTest.shown(BetListDialog.class);
            SwingUtilities.invokeAndWait(() -> {
                list.betTable.table.setRowSelectionInterval(0, 0);
                list.onConfirm(null);
            });
            SwingUtilities.invokeLater(editor[0].clearButton::doClick); // clear all, answered yes
            OptionDialog ask = ForecastJobsTest.shown(OptionDialog.class);
            SwingUtilities.invokeAndWait(() -> { ask.opcion_cierre = Dialogs.YES_OPTION; ask.dispose(); });
            SwingUtilities.invokeAndWait(editor[0].okButton::doClick);
            assertFalse(editor[0].isShowing());
        } finally {
            SwingUtilities.invokeAndWait(() -> { if (editor[0] != null) editor[0].dispose(); });
            Quiniela.frame = teams;
            Quiniela.savedCode = folder;
            SwingUtilities.invokeAndWait(() -> { });
        }
    }
}
