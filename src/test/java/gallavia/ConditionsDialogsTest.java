/*
 * Opens the interrelations editor on a fresh column file and checks that it closes on accept, both
 * with nothing stored and after deleting everything stored. Deleting raises an OptionDialog. The
 * test waits for it to show, answers yes and closes it, then accepts and expects no code35
 * condition left.
 */
package gallavia;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Window;
import java.nio.file.Files;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import app.pattern.GroupList;
import app.pattern.RangeSet;
import app.pattern.Table;
import app.pattern.Ticket;
import app.ui2.Dialogs;
import app.ui2.OptionDialog;

/** The condition editors as ListPanel opens them on a column file. */
class ConditionsDialogsTest {

    @Test
    void interrelationsEditorWithNoneStoredMovesOnAndAccepts() throws Exception {
        Quiniela.dataset = new Table("cond", Files.createTempDirectory("cd").toString());
        JFrame frame = new JFrame();
        ConditionsDialog[] dialog = new ConditionsDialog[1];
        SwingUtilities.invokeAndWait(() -> {
            // Construction and both clicks run in one event-thread task.
            dialog[0] = new ConditionsDialog(frame, false); // no interrelation stored: its count field stays blank
            dialog[0].nextButton.doClick();
            dialog[0].acceptButton.doClick();
        });
        assertFalse(dialog[0].isDisplayable()); // accepted and closed
        SwingUtilities.invokeAndWait(frame::dispose);
    }

    @Test
    void interrelationsEditorAcceptsTheDeletionOfAllItsInterrelations() throws Exception {
        Quiniela.dataset = new Table("cond", Files.createTempDirectory("cd").toString());
        GroupList groups = new GroupList();
        groups.add(new Ticket(1, new int[] {1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, "G1"));
        groups.add(new Ticket(2, new int[] {0, 0, 0, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0}, "G2"));
        Quiniela.dataset.mis_condiciones.setHeaders(groups);
        Quiniela.dataset.addCondition(new RangeSet(0, new int[] {1, 2}, new int[][] {{1, 3}, {0, 2}}));
        JFrame frame = new JFrame();
        ConditionsDialog[] dialog = new ConditionsDialog[1];
        SwingUtilities.invokeAndWait(() -> dialog[0] = new ConditionsDialog(frame, false));
        // invokeLater leaves the test thread free to find and answer the question that the click
        // raises.
        SwingUtilities.invokeLater(() -> dialog[0].deleteAllButton.doClick());
        OptionDialog ask = null;
        // Polls every 50 ms, for up to 10 seconds, for a showing question dialog.
        for (long end = System.currentTimeMillis() + 10000; ask == null && System.currentTimeMillis() < end; Thread.sleep(50))
            for (Window w : Window.getWindows())
                if (w instanceof OptionDialog && w.isShowing())
                    ask = (OptionDialog) w;
        assertNotNull(ask);
        OptionDialog yes = ask;
        // The yes answer is set on the dialog before it is disposed.
        SwingUtilities.invokeAndWait(() -> { yes.opcion_cierre = Dialogs.YES_OPTION; yes.dispose(); });
        SwingUtilities.invokeAndWait(() -> dialog[0].acceptButton.doClick());
        assertFalse(dialog[0].isDisplayable());
        assertNull(Quiniela.dataset.getCondition(-1, Quiniela.code35, 0));
        SwingUtilities.invokeAndWait(frame::dispose);
        // An empty task waits until events queued earlier on the event thread have run.
        SwingUtilities.invokeAndWait(() -> { });
    }
}
