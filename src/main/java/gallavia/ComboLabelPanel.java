/*
 * Lays out a 135 by 18 pixel panel with no layout manager, placing a bold, centred label and an
 * empty combo box at absolute positions.
 */
package gallavia;
import app.ui2.ColorPalette;

import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;


public class ComboLabelPanel extends JPanel {
    JComboBox combo = new JComboBox();
    JLabel label = new JLabel();

    public ComboLabelPanel(JDialog owner) {
        initComponents(owner);
    }

    private void initComponents(JDialog owner) {
        this.setBackground(ColorPalette.AZUL_SUAVE);
        this.setSize(135, 18);
        // Without a layout manager the bounds below are final positions. The combo starts at x 93,
        // so it covers the last 7 pixels of the 100-wide label, and 93 + 42 reaches the panel's
        // full 135-pixel width.
        this.setLayout(null);

        label.setFont(new Font(decodeString(""), Font.BOLD, 14));
        label.setHorizontalAlignment(SwingConstants.CENTER);
        label.setText(decodeString(""));
        label.setBounds(new Rectangle(0, 0, 100, 20));

        combo.setBounds(new Rectangle(93, 2, 42, 18));

        this.add(label);
        this.add(combo);
    }

    /**
     * XORs each character with a five-character key chosen by index modulo 5.
     */
    private static String decodeString(String encoded) {
        char[] keys = new char[]{'%', '3', '%', 'Q', '\u0017'};
        char[] result = encoded.toCharArray();
        int length = result.length;
        for (int i = 0; i < length; i++) {
            result[i] = (char)(result[i] ^ keys[i % 5]);
        }
        return new String(result);
    }
}
