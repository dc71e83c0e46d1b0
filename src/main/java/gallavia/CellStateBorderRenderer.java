/*
 * Renders GridStateTable cells in one of two modes chosen at construction. Mode 0 reads each
 * cell's state from the owner's two-dimensional estado_filas. Free cells get gray text and a thin
 * dark frame that closes at row 0 and at row Quiniela.columnCount. Marked or active cells get a
 * thicker frame with side insets, with highlighting for the table's selected cell and white color
 * slots. Mode 1 gives every cell a bold font and a bottom-weighted frame, and the background is
 * fixed in both modes.
 */
package gallavia;
import app.ui2.ColorPalette;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class CellStateBorderRenderer
        extends DefaultTableCellRenderer {

    /**
     * 0 selects state-based rendering and 1 the uniform bold style; any other value leaves only
     * centering, the fixed background and the superclass styling.
     */
    private int mode = 0;
    private Color background = null;
    private final GridStateTable owner;

    public CellStateBorderRenderer(final GridStateTable table, final int rendererMode, final Color backgroundColor) {
        this.owner = table;
        this.mode = 0;
        this.background = null;
        this.mode = rendererMode;
        this.background = backgroundColor;
    }

    public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {
        final JLabel label = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        label.setHorizontalAlignment( JLabel.CENTER);
        // Overrides the selection background the superclass just set, so mode 0 shows the
        // selection through the highlighted border instead.
        label.setBackground(this.background);
        switch (this.mode) {
            case 0: {
                label.setFont(new Font(decryptString(""), Font.PLAIN, 12));
                // estado_filas is indexed [row][column], so it must span every rendered row and
                // column.
                if (this.owner.estado_filas[row][column] == GridStateTable.STATE_FREE) {
                    label.setForeground( Color.GRAY);
                    // Row 0 gets a top edge, rows between get only side edges, and row
                    // Quiniela.columnCount gets a bottom edge, so the free cells form one closed
                    // box; rows past that count keep the superclass border.
                    if (row == 0) {
                        label.setBorder(new BevelFrameBorder(ColorPalette.AZUL_OSCURO, new Insets(1, 1, 0, 1)));
                    } else if (row < Quiniela.columnCount) {
                        label.setBorder(new BevelFrameBorder(ColorPalette.AZUL_OSCURO, new Insets(0, 1, 0, 1)));
                    } else if (row == Quiniela.columnCount) {
                        label.setBorder(new BevelFrameBorder(ColorPalette.AZUL_OSCURO, new Insets(0, 1, 1, 1)));
                    }
                }
                // Free, marked and active are tested separately, so a state matching none of them
                // keeps the plain font with the superclass foreground and border.
                if (this.owner.estado_filas[row][column] == GridStateTable.STATE_MARKED || this.owner.estado_filas[row][column] == GridStateTable.STATE_ACTIVE) {
                    BevelFrameBorder cellBorder;
                    if (row == 0) {
                        cellBorder = new BevelFrameBorder(ColorPalette.AZUL_OSCURO, new Insets(0, 4, 1, 4));
                    } else if (row == Quiniela.columnCount) {
                        cellBorder = new BevelFrameBorder(ColorPalette.AZUL_OSCURO, new Insets(1, 4, 2, 4));
                    } else {
                        cellBorder = new BevelFrameBorder(ColorPalette.AZUL_OSCURO, new Insets(1, 4, 1, 4));
                    }
                    // Checks the table's selected row and column rather than isSelected, so only
                    // that one cell is highlighted; the casts require the renderer to sit on a
                    // GridStateTable.
                    if (row == ((GridStateTable)table).getSelectedRow() && column == ((GridStateTable)table).getSelectedColumn()) {
                        cellBorder.enableHighlight();
                    }
                    cellBorder.setColor(ColorPalette.COLOR_BLANCO, 10);
                    cellBorder.setColor(ColorPalette.COLOR_BLANCO, 1);
                    cellBorder.setColor(ColorPalette.COLOR_BLANCO, 5);
                    label.setBorder(cellBorder);
                    // Leaves the switch once the marked or active border is installed; the
                    // following break covers the free case.
                    break;
                }
                break;
            }
            case 1: {
                label.setBorder(new BevelFrameBorder(ColorPalette.AZUL_OSCURO, new Insets(0, 1, 2, 1)));
                label.setFont(new Font(decryptString(""), Font.BOLD, 12));
                break;

            }
        }
        return label;
    }
    /**
     * Positional XOR decoding with this file's own cycle of five keys.
     */
    private static String decryptString(String enc) {
        char[] chars = enc.toCharArray();
        int offset = chars.length;
        for (int i = 0; i < offset; i++) {
            char ch = chars[i];
            int key;
            switch (i % 5) {
                case 0:
                    key = 2;
                    break;
                case 1:
                    key = 84;
                    break;
                case 2:
                    key = 6;
                    break;
                case 3:
                    key = 13;
                    break;
                default:
                    key = 16;
                    break;
            }
            chars[i] = (char) (ch ^ key);
        }
        return new String(chars);
    }
}
