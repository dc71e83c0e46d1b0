/*
 * Drives the backup dialog against temporary source and target folders, which are set through
 * Quiniela's static base folder and header name. The first test expects only the files named after
 * the current header to be listed and copied, and a file already in the target to be left
 * unchanged. The second test switches the three mode boxes to copy every source file into one new
 * subfolder of the target.
 */
package gallavia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class BackupDialogTest {

    @Test
    void copiesTheCurrentFilesIntoTheTargetFolderWithoutOverwriting() throws Exception {
        File source = Files.createTempDirectory("src").toFile();
        File target = Files.createTempDirectory("dst").toFile();
        Files.write(new File(source, "week1").toPath(), new byte[] {1, 2, 3});
        Files.write(new File(source, "week1.col").toPath(), new byte[] {4});
        Files.write(new File(source, "other").toPath(), new byte[] {5});
        Files.write(new File(target, "week1").toPath(), new byte[] {9});
        Quiniela.baseDir = source.getPath();
        Quiniela.header = "week1";
        BackupDialog d = new BackupDialog((JFrame) null, "", false);
        d.targetField.setText(target.getPath());
        // Of the three source files, only week1 and week1.col share the header, so the list holds
        // 2.
        BackupDialog.refreshState(d);
        assertEquals(2, d.files.size());
        d.startButton.doClick();
        // week1 already exists in the target, so only week1.col counts as copied, and the target's
        // week1 keeps its byte 9.
        assertEquals(1, d.copied);
        assertEquals(9, Files.readAllBytes(new File(target, "week1").toPath())[0]);
        assertTrue(new File(target, "week1.col").exists());
        assertTrue(!new File(target, "other").exists());
        d.cancelButton.doClick();
        assertTrue(!d.isDisplayable());
    }

    @Test
    void copiesAllFilesOfAnotherSourceIntoADatedFolderChosenFromTheModeBoxes() throws Exception {
        File source = Files.createTempDirectory("src").toFile();
        File target = Files.createTempDirectory("dst").toFile();
        Files.write(new File(source, "week1").toPath(), new byte[] {1});
        Files.write(new File(source, "other").toPath(), new byte[] {2});
        Quiniela.baseDir = source.getPath();
        Quiniela.header = "week1";
        BackupDialog d = new BackupDialog((JFrame) null, "", false);
        d.targetField.setText(target.getPath());
        // The box changes and the click run in one event-thread task, so the start sees all three
        // selections.
        SwingUtilities.invokeAndWait(() -> {
            d.sourceModeBox.setSelectedIndex(1);
            d.targetModeBox.setSelectedIndex(1);
            d.scopeBox.setSelectedIndex(1);
            d.startButton.doClick();
        });
        assertTrue(d.sourceField.isEnabled());
        File[] dated = target.listFiles();
        // The target gets a single subfolder, which holds both source files.
        assertEquals(1, dated.length);
        assertEquals(2, dated[0].list().length);
    }
}
