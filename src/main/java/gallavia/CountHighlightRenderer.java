/*
 * Renders CountEditTable cells as bold centered text in a one-pixel line frame, driven by the
 * owner's values list. A row is filled and reframed when it is selected and its value is positive.
 * A row whose value is 0 is muted with the owner's normal colors and loses focus, and the owner's
 * enabledFlag decides whether that row is also drawn disabled. Highlight and border colors have no
 * defaults, so the single constructor must supply both.
 */
package gallavia;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class CountHighlightRenderer
        extends DefaultTableCellRenderer {

    /**
     * Fill for selected rows with a positive count and frame color for every other cell.
     */
    Color highlightColor;

    Color borderColor;
    private final CountEditTable owner;

    public CountHighlightRenderer(final CountEditTable table, final Color background, final Color highlight, final Color border) {
        this.owner = table;
        this.setBackground(background);
        this.highlightColor = highlight;
        this.borderColor = border;
    }

    public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {
        final boolean selected = isSelected;
        final JLabel label = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        label.setHorizontalAlignment( JLabel.CENTER);
        label.setFont(new Font(decryptString(""), Font.BOLD, 11));
        label.setBorder(BorderFactory.createLineBorder(this.highlightColor));
        if (this.owner.enabledFlag) {
            label.setFont(new Font(decryptString(""), Font.BOLD, 11));
        }
        // The (int) cast unboxes the list element, so values needs an Integer entry for every
        // rendered row; a null entry would throw.
        if (selected && (int)this.owner.values.get(row) > 0) {
            label.setBackground(this.highlightColor);
            label.setBorder(BorderFactory.createLineBorder(this.borderColor));
        }
        // Applies the owner's normal colors last, so a zero row never appears selected even when
        // the superclass gave it the selection background.
        if ((int)this.owner.values.get(row) == 0) {
            label.setRequestFocusEnabled(false);
            label.setFocusable(false);
            if (this.owner.enabledFlag) {
                label.setEnabled(false);
            }
            label.setForeground(CountEditTable.getForegroundColor(this.owner));
            label.setBackground(CountEditTable.getBackgroundColor(this.owner));
        } else {
            // Reset because the same label serves every row, and an earlier zero row may have
            // disabled it.
            label.setEnabled(true);
        }
        return label;
    }
    /**
     * XORs each character with one of five keys that rotate by index mod 5.
     */
    private static String decryptString(String enc) {
        char[] chars = enc.toCharArray();
        int offset = chars.length;
        for (int i = 0; i < offset; i++) {
            char ch = chars[i];
            int key;
            switch (i % 5) {
                case 0:
                    key = 29;
                    break;
                case 1:
                    key = 79;
                    break;
                case 2:
                    key = 16;
                    break;
                case 3:
                    key = 98;
                    break;
                default:
                    key = 40;
                    break;
            }
            chars[i] = (char) (ch ^ key);
        }
        return new String(chars);
    }
}
