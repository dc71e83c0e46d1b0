package gallavia;
import app.ui2.ColorPalette;

import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;


public class LabeledIconPanel extends JPanel {
    JLabel iconLabel = new JLabel();
    JLabel textLabel = new JLabel();

    public LabeledIconPanel(String iconName, String text) {
        this.setBackground(ColorPalette.AZUL_SUAVE);
        this.setSize(400, 25);
        this.setLayout(null);

        iconLabel.setIcon(Quiniela.loadIcon(iconName));
        iconLabel.setBounds(new Rectangle(6, 5, 20, 17));

        textLabel.setText(text);
        textLabel.setHorizontalAlignment(SwingConstants.CENTER);
        textLabel.setFont(new Font(decodeString(""), Font.BOLD, 14));
        textLabel.setRequestFocusEnabled(false);
        textLabel.setBounds(new Rectangle(30, 0, 370, 31));

        this.add(iconLabel);
        this.add(textLabel);
    }

    public LabeledIconPanel(String iconName) {
        this.setBackground(ColorPalette.AZUL_SUAVE);
        iconLabel.setIcon(Quiniela.loadIcon(iconName));
        iconLabel.setBounds(new Rectangle(2, 1, iconLabel.getIcon().getIconWidth() + 6, iconLabel.getIcon().getIconHeight() + 6));
        this.setLayout(null);
        this.setSize(iconLabel.getIcon().getIconWidth() + 8, 25);
        this.add(iconLabel);
    }

    public LabeledIconPanel(String title, String subtitle, int width) {
        this.setBackground(ColorPalette.AZUL_SUAVE);
        this.setSize(width, 40);

        iconLabel.setText(title);
        iconLabel.setBounds(new Rectangle(0, 0, width, 17));
        textLabel.setText(subtitle);
        textLabel.setBounds(new Rectangle(0, 19, width, 20));

        iconLabel.setHorizontalAlignment(SwingConstants.CENTER);
        iconLabel.setFont(new Font(LabeledIconPanel.decodeString(""), Font.BOLD, 14));
        iconLabel.setRequestFocusEnabled(false);
        textLabel.setHorizontalAlignment(SwingConstants.CENTER);
        textLabel.setFont(new Font(LabeledIconPanel.decodeString(""), Font.BOLD, 14));
        textLabel.setRequestFocusEnabled(false);

        this.setLayout(null);
        this.add(iconLabel);
        this.add(textLabel);
    }

    private static String decodeString(String encoded) {
        char[] keys = new char[]{'s', 'S', '\f', '?', '\u0005'};
        char[] result = encoded.toCharArray();
        int length = result.length;
        for (int i = 0; i < length; i++) {
            result[i] = (char)(result[i] ^ keys[i % 5]);
        }
        return new String(result);
    }
}
