/*
 * Renders cells of a ColumnSizedTable. Only the first four columns are styled, each with a dark
 * right-hand divider, centred text and alternating blue rows.
 */
package gallavia;
import app.ui2.ColorPalette;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;


class LeftColumnRenderer extends DefaultTableCellRenderer {
    private final ColumnSizedTable owner;

    public LeftColumnRenderer(ColumnSizedTable owner) {
        this.owner = owner;
    }

    /* PINTADO DE LAS CUATRO PRIMERAS COLUMNAS */
    public Component getTableCellRendererComponent(JTable table, Object obj, boolean isSelected, boolean hasFocus, int row, int column) {
        Component cell = super.getTableCellRendererComponent(table, obj, isSelected, hasFocus, row, column);
        JLabel label = (JLabel) cell;
        if (column < 4) {
            label.setBorder(new BevelFrameBorder(ColorPalette.AZUL_OSCURO, new Insets(0, 0, 0, 2)));
            label.setHorizontalAlignment(JLabel.CENTER);
            // Even rows use AZUL_SUAVE and odd rows AZUL_CLARO, so row 2 matches row 0 and differs
            // from row 1.
            if (row % 2 == 0) {
                label.setBackground(ColorPalette.AZUL_SUAVE);
            } else {
                label.setBackground(ColorPalette.AZUL_CLARO);
            }
        }
        return label;
    }
}
