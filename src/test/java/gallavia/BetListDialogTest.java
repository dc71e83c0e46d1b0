/*
 * Writes one serialized slip record into a temporary folder. The folder is then listed with
 * Quiniela's static frame and saved folder swapped in. The tests check that confirming a selected
 * row returns it, and that a slip whose stored state is -1 still shows as a row.
 */
package gallavia;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BetListDialogTest {

    @TempDir
    Path dir;

    /** Writes one slip record whose last stored value is <state>, then the given columns, and lists the folder under a
     *  start past its connections (no registry database). */
    private void listSlip(long state, long[] columns, Runnable check) throws Exception {
        // The fields go out in a fixed order: the state is the sixth value, followed by the year,
        // an int and one long per column.
        try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(dir.resolve("slip")))) {
            out.writeObject("slip");
            out.writeLong(0);
            out.writeObject(Integer.valueOf(0));
            out.writeObject("");
            out.writeLong(0);
            out.writeLong(state);
            out.writeLong(2024);
            out.writeInt(0);
            for (long column : columns)
                out.writeLong(column);
        }
        DataImporter teams = Quiniela.frame;
        String folder = Quiniela.savedCode;
        Quiniela.frame = new DataImporter();
        Quiniela.savedCode = dir.toString();
        // The finally block restores the static frame and folder even when the check fails, so
        // later tests see the originals.
        try {
            check.run();
        } finally {
            Quiniela.frame = teams;
            Quiniela.savedCode = folder;
        }
    }

    @Test
    void confirmingARowInAnOwnerlessListReturnsTheSelection() throws Exception {
        listSlip(0, new long[] {7}, () -> {
            BetListDialog list = new BetListDialog(false, false, 0, false);
            list.betTable.table.setRowSelectionInterval(0, 0);
            // With row 0 selected, confirming gives the result 1 and closes the dialog.
            list.onConfirm(null);
            assertEquals(1, list.getResult());
            assertFalse(list.isDisplayable());
        });
    }

    @Test
    void aSlipWhoseLastValueIsTheMarkerIsListed() throws Exception {
        listSlip(-1, new long[0], () -> {                              // the marker the list shows as a label
            FileBrowserPanel panel = new FileBrowserPanel(0, false, 0, null, 0, null, false);
            assertNotNull(panel.table);
            assertEquals(1, panel.table.getRowCount());
        });
    }
}
