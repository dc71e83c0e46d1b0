/*
 * Aligns cell text by column position in an EditableGridTable: right in column 0, centered in
 * columns 1 and 2, and left in column 3.
 */
package gallavia;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class ColumnAlignRenderer
extends DefaultTableCellRenderer {

    private final EditableGridTable owner;

    public ColumnAlignRenderer(final EditableGridTable table) {
        this.owner = table;
    }

    public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {
        final Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        final JLabel label = (JLabel)component;
        // Uses the view column index, so the alignment follows screen position. Columns past 3
        // keep whatever alignment the shared label last had, because the superclass does not reset
        // it.
        if (column == 0) {
            label.setHorizontalAlignment( JLabel.RIGHT);
        } else if (column == 1 || column == 2) {
            label.setHorizontalAlignment( JLabel.CENTER);
        } else if (column == 3) {
            label.setHorizontalAlignment( JLabel.LEFT);
        }
        return label;
    }
}
