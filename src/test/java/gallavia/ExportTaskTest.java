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

    @Test
    void aCalendarDateTypedInTheDialogStartsTheExport() throws Exception {
        String d = dir.toString();
        Quiniela.dataset = CopyTaskTest.write("f", d, 1L, 2L);
        Quiniela.header = "f";
        Quiniela.directory = d;
        Quiniela.savedName = dir.resolve("out").toString();
        String baseDir = Quiniela.baseDir;
        Quiniela.baseDir = d;                                          // the dialog keeps its numbers in the program folder
        try {
            TransferDialog transfer = new TransferDialog(null, "", false);
            MainMenuJobsTest.onEdt(() -> {
                transfer.setVisible(true);
                transfer.levelField.setText("12");
                transfer.keyField.setText("29/02/2012");
                transfer.countField.setText("3");                      // short numbers, as a user types them
                transfer.numberField.setText("1234");
            });
            SwingUtilities.invokeLater(transfer.runButton::doClick);
            OptionDialog asked = MainMenuJobsTest.find(OptionDialog.class); // the export stopped (at its hidden name): again?
            assertArrayEquals(new String[0], dir.resolve("out/f").toFile().list());
            MainMenuJobsTest.onEdt(asked::dispose);                    // no: the dialog closes
            for (long end = System.currentTimeMillis() + 5000; transfer.isShowing() && System.currentTimeMillis() < end; )
                Thread.sleep(50);
            assertFalse(transfer.isShowing());
            assertTrue(dir.toFile().isDirectory());
        } finally {
            Quiniela.baseDir = baseDir;
        }
    }

    @Test
    void anExportWithNoFolderSavedStopsAndAsksAgain() throws Exception {
        String d = dir.toString();
        Quiniela.dataset = CopyTaskTest.write("f", d, 1L, 2L);
        Quiniela.header = "f";
        Quiniela.directory = d;
        Quiniela.savedName = "";                                       // as at start: no folder picked yet
        String baseDir = Quiniela.baseDir;
        Quiniela.baseDir = d;
        try {
            TransferDialog transfer = new TransferDialog(null, "", false);
            MainMenuJobsTest.onEdt(() -> {
                transfer.setVisible(true);
                transfer.levelField.setText("12");
                transfer.keyField.setText("29/02/2012");
                transfer.countField.setText("3");
                transfer.numberField.setText("1234");
            });
            SwingUtilities.invokeLater(transfer.runButton::doClick);
            OptionDialog asked = MainMenuJobsTest.find(OptionDialog.class); // the export stopped: again?
            MainMenuJobsTest.onEdt(asked::dispose);
            for (long end = System.currentTimeMillis() + 5000; transfer.isShowing() && System.currentTimeMillis() < end; )
                Thread.sleep(50);
            assertFalse(transfer.isShowing());
        } finally {
            Quiniela.baseDir = baseDir;
        }
    }
}
