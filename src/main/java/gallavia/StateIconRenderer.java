/*
 * Styles only the first column of a RowStateTable by the row's state in estado_filas. Rows in the
 * on state get bold size 11, all others plain size 10, and rows in the blocked state are drawn in
 * medium blue. Every cell has its icon cleared. One constructor fixes the background and the other
 * the foreground.
 */
package gallavia;
import app.ui2.ColorPalette;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class StateIconRenderer
        extends DefaultTableCellRenderer {

    private final RowStateTable owner;

    public StateIconRenderer(final RowStateTable table, final Color background) {
        this.owner = table;
        this.setBackground(background);
    }

    /**
     * Sets the foreground instead of the background, so unselected cells keep the table's
     * background.
     */
    public StateIconRenderer(final RowStateTable table, final Color foreground, final int unused) {
        this.owner = table;
        this.setForeground(foreground);
    }

    public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {
        final Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        final JLabel label = (JLabel)component;
        // Other columns keep the font and colors the superclass set from the table.
        if (column == 0) {
            if (this.owner.estado_filas[row] == RowStateTable.getOnState()) {
                final String encodedFont = "";
                label.setFont(new Font(decryptString(encodedFont), Font.BOLD, 11));
            } else {
                final String encodedFont = "";
                label.setFont(new Font(decryptString(encodedFont), Font.PLAIN, 10));
            }
            // Tested apart from the font choice, so a blocked row that is not in the on state gets
            // the plain size-10 font and the blue foreground together.
            if (this.owner.estado_filas[row] == RowStateTable.getBlockedState()) {
                label.setForeground(ColorPalette.AZUL_MEDIO);
            }
        }
        // Removes any icon from the shared label so only text is drawn.
        label.setIcon(null);
        return label;
    }
    /**
     * Same XOR scheme, with five keys chosen by index mod 5.
     */
    private static String decryptString(String enc) {
        char[] chars = enc.toCharArray();
        int offset = chars.length;
        for (int i = 0; i < offset; i++) {
            char ch = chars[i];
            int key;
            switch (i % 5) {
                case 0:
                    key = 10;
                    break;
                case 1:
                    key = 61;
                    break;
                case 2:
                    key = 67;
                    break;
                case 3:
                    key = 48;
                    break;
                default:
                    key = 71;
                    break;
            }
            chars[i] = (char) (ch ^ key);
        }
        return new String(chars);
    }
}
