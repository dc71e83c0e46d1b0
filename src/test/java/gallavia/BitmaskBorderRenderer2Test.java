/*
 * Checks that the renderer's label carries an icon only for a cell rendered as selected, and no
 * icon for unselected cells in other rows or columns.
 */
package gallavia;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import javax.swing.JLabel;
import javax.swing.JTable;
import org.junit.jupiter.api.Test;

class BitmaskBorderRenderer2Test {

    @Test
    void onlyTheSelectedRowShowsTheIcon() {
        BitmaskBorderRenderer2 renderer = new BitmaskBorderRenderer2(new FocusableTable(new IconTableModel()), Color.white);
        JTable table = new JTable(3, 2);
        table.setRowSelectionInterval(0, 0);
        // Rendered as selected at row 0, column 1, the label gets an icon.
        assertNotNull(((JLabel) renderer.getTableCellRendererComponent(table, "", true, false, 0, 1)).getIcon());
        assertNull(((JLabel) renderer.getTableCellRendererComponent(table, "", false, false, 1, 1)).getIcon());
        assertNull(((JLabel) renderer.getTableCellRendererComponent(table, "", false, false, 2, 0)).getIcon());
    }
}
