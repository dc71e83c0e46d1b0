/*
 * Renders a MarkedRowTable cell as centered text whose weight follows the owning table's per-row
 * state: rows whose entry in states equals the marked state are drawn bold, and all others plain,
 * both at size 12. The font family name comes from decryptString and is rebuilt on every render
 * call. Background and optional foreground are fixed at construction on the renderer itself, so
 * the superclass carries them into every cell it returns.
 */
package gallavia;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class BoldStateRenderer
        extends DefaultTableCellRenderer {

    /**
     * Its states array is indexed by the view row passed to getTableCellRendererComponent, so it
     * must cover every rendered row.
     */
    private final MarkedRowTable owner;

    public BoldStateRenderer(final MarkedRowTable table, final Color background, final Color foreground) {
        this.owner = table;
        this.setBackground(background);
        this.setForeground(foreground);
    }

    /**
     * Leaves the foreground at the superclass default.
     */
    public BoldStateRenderer(final MarkedRowTable table, final Color background) {
        this.owner = table;
        this.setBackground(background);
    }

    public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {
        // The superclass configures and returns this same renderer for value, selection and focus,
        // and the cast holds because DefaultTableCellRenderer is a JLabel.
        final JLabel label = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        label.setHorizontalAlignment( JLabel.CENTER);
        // Compared with ==, so the stored state must equal the exact value the static getter
        // returns.
        if (this.owner.states[row] == MarkedRowTable.getMarkedState()) {
            final String encodedFont = "";
            label.setFont(new Font(decryptString(encodedFont), Font.BOLD, 12));
        } else {
            final String encodedFont = "";
            label.setFont(new Font(decryptString(encodedFont), Font.PLAIN, 12));
        }
        return label;
    }
    /**
     * XORs each character with a key picked by its index mod 5; for example, index 6 gives 6 % 5 =
     * 1 and key 1. The output has the same length as the input, and applying the method twice
     * returns the input.
     */
    private static String decryptString(String enc) {
        char[] chars = enc.toCharArray();
        int offset = chars.length;
        for (int i = 0; i < offset; i++) {
            char ch = chars[i];
            int key;
            switch (i % 5) {
                case 0:
                    key = 41;
                    break;
                case 1:
                    key = 1;
                    break;
                case 2:
                    key = 38;
                    break;
                case 3:
                    key = 69;
                    break;
                default:
                    key = 11;
                    break;
            }
            chars[i] = (char) (ch ^ key);
        }
        return new String(chars);
    }
}
