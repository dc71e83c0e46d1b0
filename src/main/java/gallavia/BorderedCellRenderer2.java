/*
 * Styles every cell of a StyledTable the same way: centered bold text at size 12 on a fixed
 * background, framed by a BevelFrameBorder in the border color with inset 1 on top and 4 at the
 * bottom. Row, column and selection change nothing beyond what the superclass applies before these
 * overrides.
 */
package gallavia;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class BorderedCellRenderer2
        extends DefaultTableCellRenderer {

    /**
     * Applied after the superclass has set its selection-dependent background, so it replaces that
     * background even for selected cells.
     */
    Color backgroundColor;
    Color borderColor;
    private final StyledTable owner;

    public BorderedCellRenderer2(final StyledTable table, final Color border, final Color background) {
        this.owner = table;
        this.backgroundColor = background;
        this.borderColor = border;
    }

    public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {
        final JLabel label = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        label.setBackground(this.backgroundColor);
        label.setBorder(new BevelFrameBorder(this.borderColor, new Insets(1, 0, 4, 0)));
        label.setFont(new Font(decryptString(""), 1, 12));
        label.setHorizontalAlignment( JLabel.CENTER);
        return label;
    }
    /**
     * Uses the same positional XOR scheme as the other renderers, with this file's own five keys
     * cycling by index mod 5.
     */
    private static String decryptString(String enc) {
        char[] chars = enc.toCharArray();
        int offset = chars.length;
        for (int i = 0; i < offset; i++) {
            char ch = chars[i];
            int key;
            switch (i % 5) {
                case 0:
                    key = 25;
                    break;
                case 1:
                    key = 77;
                    break;
                case 2:
                    key = 17;
                    break;
                case 3:
                    key = 75;
                    break;
                default:
                    key = 22;
                    break;
            }
            chars[i] = (char) (ch ^ key);
        }
        return new String(chars);
    }
}
