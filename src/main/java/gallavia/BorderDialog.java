/*
 * Builds a basic Swing dialog whose content pane holds one panel laid out with BorderLayout. Each
 * constructor chains to the main one, which sets dispose-on-close, adds the panel and packs the
 * window. A private helper turns a string into another by XOR-ing each character with a key chosen
 * by its position.
 */
package gallavia;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class BorderDialog extends JDialog {

    JPanel contentPanel = new JPanel();
    BorderLayout borderLayout = new BorderLayout();

    /**
     * Any exception from layout or packing is printed and swallowed, so the caller still gets a
     * dialog, possibly without its panel.
     */
    public BorderDialog(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        try {
            setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            buildLayout();
            pack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses a new, never-shown Frame as owner and makes the dialog non-modal.
     */
    public BorderDialog() {
        this(new Frame(), decodeString(""), false);
    }

    private void buildLayout() throws Exception {

        contentPanel.setLayout(borderLayout);
        getContentPane().add(contentPanel);
    }

    // descifra las cadenas con una clave XOR de cinco posiciones
    private static String decodeString(String encoded) {
        // Works on a copy of the characters; each one is XOR-ed with the key picked by index mod
        // 5, e.g. index 6 takes the key for 1, which is 85. Applying the same routine twice gives
        // back the input.
        char[] chars = encoded.toCharArray();
        int i = 0, n = chars.length;
        for (; i < n; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 3;
                    break;
                case 1:
                    key = 85;
                    break;
                case 2:
                    key = 71;
                    break;
                case 3:
                    key = 124;
                    break;
                default:
                    key = 6;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }
}
