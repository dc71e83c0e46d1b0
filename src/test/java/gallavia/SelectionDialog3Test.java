/*
 * Pushes two calculations into a HistoryStore: amount 5 with value 120, then amount 9 with value
 * 80. It then opens SelectionDialog3 and checks that both are listed in push order. Pressing Enter
 * on the first row raises a yes/no OptionDialog, which a separate thread finds and answers yes.
 * After the restore the header amount is back at 5 and tripleGrid is null.
 */
package gallavia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.lang.reflect.Method;
import java.nio.file.Path;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.pattern.Table;
import app.ui2.OptionDialog;

/** Restore one of the last calculations (onOpenList → SelectionDialog3, HistoryStore). */
class SelectionDialog3Test {

    @TempDir
    Path dir;

    @Test
    void listsTheLastCalculationsAndRestoresTheChosenOne() throws Exception {
        Quiniela.directory = dir.toString();
        Quiniela.dataset = new Table("first", Quiniela.directory);
        Quiniela.engine = new HistoryStore();
        Quiniela.dataset.dcabecera.setAmount(5L);
        // Row 0 is expected to restore amount 5, the amount current when 120 was pushed.
        Quiniela.engine.push(120);
        Quiniela.dataset.dcabecera.setAmount(9L);
        Quiniela.engine.push(80);
        // A non-null tripleGrid makes it visible whether the restore clears it.
        Quiniela.tripleGrid = new int[1][1][1];

        JFrame frame = new JFrame();
        SelectionDialog3 dialog = new SelectionDialog3(frame, false);
        assertEquals(2, dialog.table.getRowCount());
        assertEquals(120, dialog.table.getValueAt(0, 1));
        assertEquals(80, dialog.table.getValueAt(1, 1));

        // The answering thread starts before the Enter key, so it is already polling when the
        // question appears.
        Thread yes = new Thread(SelectionDialog3Test::answerYes);
        yes.start();
        dialog.table.setRowSelectionInterval(0, 0);
        dialog.keyReleased(new KeyEvent(dialog.table, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ENTER, '\n'));
        // join waits at most 10 seconds, the same span as the helper's 200 polls 50 ms apart.
        yes.join(10000);

        assertEquals(5L, Quiniela.dataset.dcabecera.getAmount());
        assertNull(Quiniela.tripleGrid);
        frame.dispose();
    }

    // confirms the modal question the dialog asks before restoring
    private static void answerYes() {
        try {
            // Polls every open window up to 200 times, 50 ms apart, and returns silently if no
            // showing OptionDialog ever appears.
            for (int i = 0; i < 200; i++) {
                for (Window w : Window.getWindows())
                    if (w instanceof OptionDialog && w.isShowing()) {
                        // getDeclaredMethod with setAccessible also reaches a non-public onYesKey,
                        // which is called with an Enter key event.
                        Method yes = OptionDialog.class.getDeclaredMethod("onYesKey", KeyEvent.class);
                        yes.setAccessible(true);
                        yes.invoke(w, new KeyEvent(w, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
                        return;
                    }
                Thread.sleep(50);
            }
        } catch (Exception e) {
            // Failures are rethrown unchecked, but thrown here they end only the answering thread,
            // not the test.
            throw new IllegalStateException(e);
        }
    }
}
