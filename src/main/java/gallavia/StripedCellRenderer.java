/*
 * Renders BlockStateTable cells in a plain size-10 font in one of two modes. Mode 1 stripes rows
 * by their view index parity with the even and odd backgrounds, using black or gray text. Mode 0
 * colors rows in the off state with the even or odd background according to the parity of
 * ColumnBits.countBitsGroup0 applied to Quiniela.seedValue masked by a row-derived mask, in gray
 * text. In mode 0 all other rows get the plain background and black text.
 */
package gallavia;
import app.ui2.ColorPalette;
import app.pattern.ColumnBits;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class StripedCellRenderer
        extends DefaultTableCellRenderer {

    /**
     * Background for rows not in the off state in mode 0; only the two-argument constructor
     * assigns it.
     */
    private Color plainBackground;
    /**
     * Assigned, together with evenBackground, only by the three-argument constructor from
     * ColorPalette.
     */
    private Color oddBackground;
    private Color evenBackground;
    /**
     * In mode 1, false draws gray text instead of black.
     */
    private boolean blackText;
    /**
     * 0 selects state-based coloring and 1 parity striping; any other value leaves only the font
     * and the superclass colors.
     */
    private int mode;
    private final BlockStateTable grid;

    public StripedCellRenderer(final BlockStateTable table, final Color background) {
        this.plainBackground = null;
        this.oddBackground = null;
        this.evenBackground = null;
        this.blackText = true;
        this.mode = 0;
        this.grid = table;
        this.plainBackground = background;
    }

    public StripedCellRenderer(final BlockStateTable table, final int rendererMode, final boolean black) {
        this.plainBackground = null;
        this.oddBackground = null;
        this.evenBackground = null;
        this.blackText = true;
        this.mode = 0;
        this.grid = table;
        this.mode = rendererMode;
        this.blackText = black;
        this.oddBackground = ColorPalette.cBloqueimpar;
        this.evenBackground = ColorPalette.cBloquepar;
    }

    public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {
        final Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        final JLabel label = (JLabel)component;
        final String encodedFont = "";
        label.setFont(new Font(decryptString(encodedFont), Font.PLAIN, 10));
        switch (this.mode) {
            case 0: {
                if (this.grid.states[row] == BlockStateTable.STATE_OFF) {
                    final ColumnBits codec = new ColumnBits();
                    int mask = 0;
                    // Each step adds 1 and shifts left, setting bits 1 through row: row 0 gives 0,
                    // row 1 gives 2, row 2 gives 6, and row 3 gives 14. From row 31 on, the int
                    // wraps to -2, which has every bit except bit 0 set.
                    for (int step = 0; step < row; ++step) {
                        ++mask;
                        mask <<= 1;
                    }
                    // An even count picks evenBackground and an odd count picks oddBackground.
                    if (codec.countBitsGroup0(mask & Quiniela.seedValue) % 2 == 0) {
                        label.setBackground(this.evenBackground);
                    } else {
                        label.setBackground(this.oddBackground);
                    }
                    // The break skips the plain-row styling below.
                    label.setForeground( Color.GRAY);
                    break;
                }
                label.setBackground(this.plainBackground);
                label.setForeground( Color.BLACK);
                break;
            }
            case 1: {
                // Uses the view row index only, so the stripes follow screen position.
                if (row % 2 == 0) {
                    label.setBackground(this.evenBackground);
                } else {
                    label.setBackground(this.oddBackground);
                }
                if (!this.blackText) {
                    label.setForeground( Color.GRAY);
                    break;
                }
                label.setForeground( Color.BLACK);
                break;
            }
        }
        return label;
    }
    /**
     * XOR decoding with this file's five keys, chosen by index mod 5.
     */
    private static String decryptString(String enc) {
        char[] chars = enc.toCharArray();
        int offset = chars.length;
        for (int i = 0; i < offset; i++) {
            char ch = chars[i];
            int key;
            switch (i % 5) {
                case 0:
                    key = 42;
                    break;
                case 1:
                    key = 31;
                    break;
                case 2:
                    key = 44;
                    break;
                case 3:
                    key = 12;
                    break;
                default:
                    key = 57;
                    break;
            }
            chars[i] = (char) (ch ^ key);
        }
        return new String(chars);
    }
}
