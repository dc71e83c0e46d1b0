package gallavia;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import app.pattern.Table;

/** The condition editors as ListPanel opens them on a column file. */
class ConditionsDialogsTest {

    @Test
    void interrelationsEditorWithNoneStoredMovesOnAndAccepts() throws Exception {
        Quiniela.dataset = new Table("cond", Files.createTempDirectory("cd").toString());
        JFrame frame = new JFrame();
        ConditionsDialog[] dialog = new ConditionsDialog[1];
        SwingUtilities.invokeAndWait(() -> {
            dialog[0] = new ConditionsDialog(frame, false); // no interrelation stored: its count field stays blank
            dialog[0].nextButton.doClick();
            dialog[0].acceptButton.doClick();
        });
        assertFalse(dialog[0].isDisplayable()); // accepted and closed
        SwingUtilities.invokeAndWait(frame::dispose);
    }
}
