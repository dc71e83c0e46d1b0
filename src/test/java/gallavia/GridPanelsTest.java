/*
 * Builds three Swing components directly and checks their tables: a flag panel given two headers
 * and three rows, a read-only grid, and a grid selection dialog. The dialog test first fills the
 * static Quiniela.dataset with a Table in the temporary folder, one group and a base amount, since
 * the dialog is built against that shared state.
 */
package gallavia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.event.MouseEvent;
import java.nio.file.Path;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.pattern.GroupList;
import app.pattern.Table;
import app.pattern.Ticket;

/** The grid and flag panels, and the absences editor (type 30) that ListPanel opens on a column file. */
class GridPanelsTest {

    @TempDir
    Path dir;

    @Test
    void flagPanelInMode2ShowsTheColumnsAndRowsItIsGiven() {
        FlagTablePanel panel = new FlagTablePanel(2, new Object[] {"A", "B"},
                new Object[][] {{"1", "X"}, {"2", "1"}, {"X", "2"}}, 0);
        JTable table = (JTable) panel.scrollPane.getViewport().getView();
        assertEquals(2, table.getColumnCount());
        assertEquals(3, table.getRowCount());
        // Row 2 is {"X", "2"}, so column 1 holds "2".
        assertEquals("2", table.getValueAt(2, 1));
    }

    @Test
    void readOnlyGridIsBuilt() {
        GridPanel grid = new GridPanel(0, 0L, 0L, false, null, 280);
        assertNotNull(grid.cTableCuadricula);
        // Quiniela.columnCount is static, so the expected row count is whatever value it holds
        // when this test runs.
        assertEquals(Quiniela.columnCount, grid.cTableCuadricula.getRowCount());
    }

    @Test
    void clickOnAColumnWithoutSelectableRowsLeavesItUnselected() throws Exception {
        // The first three of the fourteen entries are set, the same three matches the amount below
        // covers.
        int[] fields = {1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        Quiniela.dataset = new Table("abs", dir.toString());
        GroupList groups = new GroupList();
        groups.add(new Ticket(1, fields, "G1"));
        Quiniela.dataset.mis_condiciones.setHeaders(groups);
        Quiniela.dataset.dcabecera.setAmount(0b111L | 0b111L << 16);   // 1X on the three matches: no 2 anywhere
        JDialog parent = new JDialog();
        try {
            GridSelectionDialog d = new GridSelectionDialog(parent, "", false, fields,
                    new String[Quiniela.columnCount][2], 1);
            // The selection change and the listener call run on the event thread, and the test
            // waits for both before checking.
            SwingUtilities.invokeAndWait(() -> {
                d.thirdColumnTable.setRowSelectionInterval(0, 0);   // the click on the 2s' column selects its row
                d.mouseReleased(new MouseEvent(d.thirdColumnTable, MouseEvent.MOUSE_RELEASED,
                        System.currentTimeMillis(), 0, 5, 5, 1, false));
            });
            // A selected row of -1 means the release cleared the selection.
            assertEquals(-1, d.thirdColumnTable.getSelectedRow());
        } finally {
            SwingUtilities.invokeAndWait(parent::dispose);   // and the editor it owns
        }
    }
}
