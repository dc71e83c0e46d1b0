package gallavia;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.ui2.OptionDialog;

class ExportTaskTest {

    @TempDir
    Path dir;

    /** Types a short date and numbers into the terminal load dialog, with <savedName> as the folder picked, and
     *  presses Run; returns the dialog once the export has stopped and asks again. */
    private TransferDialog export(String savedName) throws Exception {
        String d = dir.toString();
        Quiniela.dataset = CopyTaskTest.write("f", d, 1L, 2L);
        Quiniela.header = "f";
        Quiniela.directory = d;
        Quiniela.savedName = savedName;
        TransferDialog transfer = new TransferDialog(null, "", false);
        MainMenuJobsTest.onEdt(() -> {
            transfer.setVisible(true);
            transfer.levelField.setText("12");
            transfer.keyField.setText("29/02/2012");
            transfer.countField.setText("3");                          // short numbers, as a user types them
            transfer.numberField.setText("1234");
        });
        SwingUtilities.invokeLater(transfer.runButton::doClick);
        return transfer;
    }

    /** Answers no to the dialog's "again?" and waits for it to close. */
    private static void closeAsked(TransferDialog transfer, OptionDialog asked) throws Exception {
        MainMenuJobsTest.onEdt(asked::dispose);
        for (long end = System.currentTimeMillis() + 5000; transfer.isShowing() && System.currentTimeMillis() < end; )
            Thread.sleep(50);
        assertFalse(transfer.isShowing());
    }

    @Test
    void aCalendarDateTypedInTheDialogStartsTheExport() throws Exception {
        String baseDir = Quiniela.baseDir;
        Quiniela.baseDir = dir.toString();                             // the dialog keeps its numbers in the program folder
        try {
            TransferDialog transfer = export(dir.resolve("out").toString());
            OptionDialog asked = MainMenuJobsTest.find(OptionDialog.class); // the export stopped (at its hidden name): again?
            assertArrayEquals(new String[0], dir.resolve("out/f").toFile().list());
            closeAsked(transfer, asked);
            assertTrue(dir.toFile().isDirectory());
        } finally {
            Quiniela.baseDir = baseDir;
        }
    }

    @Test
    void anExportWithNoFolderSavedStopsAndAsksAgain() throws Exception {
        String baseDir = Quiniela.baseDir;
        Quiniela.baseDir = dir.toString();
        try {
            TransferDialog transfer = export("");                      // as at start: no folder picked yet
            closeAsked(transfer, MainMenuJobsTest.find(OptionDialog.class)); // the export stopped: again?
        } finally {
            Quiniela.baseDir = baseDir;
        }
    }
}
