/*
 * Renders StateTable cells with a font and color chosen by the row's entry in the owner's
 * estado_filas: free rows are gray and plain, active rows plain, and marked rows bold, all at size
 * 12. Horizontal alignment comes from the alignment field, which the constructor sets to centered,
 * and the background is fixed at construction.
 */
package gallavia;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class StateFontRenderer
extends DefaultTableCellRenderer {

    /**
     * Package-visible, so code in the package can change the alignment used by later renders.
     */
    int alignment;
    private final StateTable owner;

    public StateFontRenderer(final StateTable table, final Color background) {
        this.owner = table;
        this.alignment = JLabel.CENTER;
        this.setBackground(background);
    }

    public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {
        final Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        final JLabel label = (JLabel)component;
        label.setHorizontalAlignment(this.alignment);
        // Gray is set only here; the superclass resets the foreground on each call, so other rows
        // get the normal color back.
        if (this.owner.estado_filas[row] == StateTable.getStateFree()) {
            label.setForeground( Color.GRAY);
            final String encodedFont = "";
            label.setFont(new Font(decryptString(encodedFont), Font.PLAIN, 12));
        }
        // These are independent ifs, so a state matching none of the three keeps the table font
        // that the superclass applied.
        if (this.owner.estado_filas[row] == StateTable.getStateActive()) {
            final String encodedFont = "";
            label.setFont(new Font(decryptString(encodedFont), Font.PLAIN, 12));
        }
        if (this.owner.estado_filas[row] == StateTable.getStateMarked()) {
            final String encodedFont = "";
            label.setFont(new Font(decryptString(encodedFont), Font.BOLD, 12));
        }
        return label;
    }
    /**
     * XOR decoding with a key chosen by index mod 5.
     */
    private static String decryptString(String enc) {
        char[] chars = enc.toCharArray();
        int offset = chars.length;
        for (int i = 0; i < offset; i++) {
            char ch = chars[i];
            int key;
            switch (i % 5) {
                case 0:
                    key = 27;
                    break;
                case 1:
                    key = 38;
                    break;
                case 2:
                    key = 68;
                    break;
                case 3:
                    key = 80;
                    break;
                default:
                    key = 94;
                    break;
            }
            chars[i] = (char) (ch ^ key);
        }
        return new String(chars);
    }
}
