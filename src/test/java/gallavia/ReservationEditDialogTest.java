/*
 * Opens ReservationEditDialog on a dataset holding one group and one TileGrid condition. The
 * condition is removed while the dialog is open, then a window-closing event is sent, and the
 * condition must be found again. The dialog is created with invokeLater so the test thread is not
 * held while it is built. ForecastJobsTest.shown waits until it is visible, and every later step
 * on it runs on the event dispatch thread through invokeAndWait.
 */
package gallavia;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.event.WindowEvent;
import java.nio.file.Path;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.pattern.GroupList;
import app.pattern.Table;
import app.pattern.Ticket;
import app.pattern.TileGrid;

/** The reserve editor of a subgroup (BK mode), opened as PredictionDialog2 opens it. */
class ReservationEditDialogTest {
    @TempDir
    Path dir;

    @Test
    void closingTheWindowPutsBackTheReserveTheConditionsButtonChanged() throws Exception {
        int[] fields = {1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        Quiniela.dataset = new Table("res", dir.toString());
        GroupList groups = new GroupList();
        groups.add(new Ticket(1, fields, "G1"));
        Quiniela.dataset.mis_condiciones.setHeaders(groups);
        // none has no rows; two has one row whose first byte is 2.
        byte[][] none = new byte[0][8], two = {{2, 0, 0, 0, 0, 0, 0, 0}};
        Quiniela.dataset.addCondition(new TileGrid(1, Quiniela.code26, 0, 0, 0b111, 0, 0, 1, 0, 0, none, two, none, none));
        JDialog parent = new JDialog();
        SwingUtilities.invokeLater(() -> new ReservationEditDialog(parent, "", true, fields,
                new String[Quiniela.columnCount][2], 1, 0, 0, Quiniela.code26));
        ReservationEditDialog d = ForecastJobsTest.shown(ReservationEditDialog.class);
        // the conditions button saves the marks before it opens its dialog (on the season database): cleared, no reserve
        SwingUtilities.invokeAndWait(() -> Quiniela.dataset.removeColumnCondition(1, Quiniela.code26, 0, 0, 0));
        SwingUtilities.invokeAndWait(() -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING)));
        // getValueAt uses the same group, code and zeros as the removal, so a non-null result
        // means closing stored the condition again.
        assertNotNull(Quiniela.dataset.getValueAt(1, Quiniela.code26, 0, 0));
        SwingUtilities.invokeAndWait(() -> { d.dispose(); parent.dispose(); });
        // An empty invokeAndWait lets the events queued by the disposals run before the method
        // returns.
        SwingUtilities.invokeAndWait(() -> { });
    }
}
