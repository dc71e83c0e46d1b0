/*
 * Shows an ImageIcon value in each ReadOnlyTable cell, centered both ways with its text cleared,
 * and paints row-dependent backgrounds and thin separators. Rows 0–3, 8–10 and 14 use the
 * highlight background and all other rows the default one. Rows 3, 7, 10 and 13 get a bottom edge
 * and rows 4, 8, 11 and 14 a top edge, so each adjacent pair shares a doubled dividing line.
 */
package gallavia;
import app.ui2.ColorPalette;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class IconCellRenderer2
extends DefaultTableCellRenderer {

    private Color defaultBackground = null;
    private Color highlightBackground = null;
    private final ReadOnlyTable owner;

    public IconCellRenderer2(final ReadOnlyTable table, final Color defaultColor, final Color highlightColor) {
        this.owner = table;
        this.defaultBackground = defaultColor;
        this.highlightBackground = highlightColor;
    }

    public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {
        final JLabel label = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // Ignores isSelected, so selected rows keep these fixed colors.
        switch (row) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 8:
            case 9:
            case 10:
            case 14: {
                label.setBackground(this.highlightBackground);
                break;
            }
            default: {
                label.setBackground(this.defaultBackground);
                break;
            }
        }
        // Unlisted rows keep the border the superclass sets on every call, so a separator from a
        // previous row never carries over.
        switch (row) {
            case 3:
            case 7:
            case 10:
            case 13: {
                label.setBorder(new BevelFrameBorder(ColorPalette.AZUL_OSCURO, new Insets(0, 0, 1, 0)));
                break;
            }
            case 4:
            case 8:
            case 11:
            case 14: {
                label.setBorder(new BevelFrameBorder(ColorPalette.AZUL_OSCURO, new Insets(1, 0, 0, 0)));
                break;
            }
        }
        label.setHorizontalAlignment( JLabel.CENTER);
        label.setVerticalAlignment( JLabel.CENTER);
        // The cast requires each value to be an ImageIcon or null; setText then clears the string
        // form the superclass derived from the value.
        label.setIcon((ImageIcon)value);
        label.setText("");
        return label;
    }
}
