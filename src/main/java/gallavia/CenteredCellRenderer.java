/*
 * Centers the text of every EditableGridTable cell on a background fixed at construction, leaving
 * all other styling to DefaultTableCellRenderer.
 */
package gallavia;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class CenteredCellRenderer
extends DefaultTableCellRenderer {

    private final EditableGridTable owner;

    public CenteredCellRenderer(final EditableGridTable table, final Color background) {
        this.owner = table;
        // Set on the renderer itself, so the superclass uses it for unselected cells and
        // substitutes the table's selection background for selected ones.
        this.setBackground(background);
    }

    public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {
        final Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        final JLabel label = (JLabel)component;
        label.setHorizontalAlignment( JLabel.CENTER);
        return label;
    }
}
