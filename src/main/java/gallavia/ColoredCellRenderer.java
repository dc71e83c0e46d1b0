/*
 * Supplies a table cell renderer whose unselected cells use the single background colour given at
 * construction.
 */
package gallavia;

import java.awt.Color;

import javax.swing.table.DefaultTableCellRenderer;

class ColoredCellRenderer extends DefaultTableCellRenderer {
    private final HighlightTable owner;

    public ColoredCellRenderer(HighlightTable owner, Color cs) {
        this.owner = owner;
        this.setBackground(cs);
    }
}
