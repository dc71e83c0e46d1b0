/*
 * Builds a fixed 344 by 25 pixel row with absolute bounds, left to right: a title label, a narrow
 * read-only code field, a description label and a read-only total field. Only fonts, texts,
 * borders and colours are set here. The fields are package-private, so other classes in the
 * package can fill the two read-only boxes.
 */
package gallavia;
import app.ui2.ColorPalette;

import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;


public class SummaryRowPanel extends JPanel {
  JLabel titleLabel = new JLabel();
  JLabel descLabel = new JLabel();
  JTextField codeField = new JTextField();
  JTextField totalField = new JTextField();

  public SummaryRowPanel() {
    setBackground(ColorPalette.AZUL_SUAVE);
    setSize(344, 25);
    setLayout(null);

    titleLabel.setFont(new Font(xorString(""), 1, 13));
    titleLabel.setText(xorString(""));
    titleLabel.setBounds(new Rectangle(6, 0, 160, 31));
    codeField.setBounds(new Rectangle(170, 6, 30, 23));
    // 0 is SwingConstants.CENTER, so values sit centred in the 30-pixel box.
    codeField.setHorizontalAlignment(0);
    codeField.setFont(new Font(xorString(""), 1, 13));
    codeField.setBorder(BorderFactory.createLineBorder(ColorPalette.
        AZUL_OSCURO, 1));
    codeField.setRequestFocusEnabled(false);
    codeField.setEditable(false);
    codeField.setBackground(ColorPalette.COLOR_INFORMATIVO);

    descLabel.setText(xorString(""));
    descLabel.setHorizontalAlignment(0);
    descLabel.setFont(new Font(xorString(""), 1, 13));
    descLabel.setRequestFocusEnabled(false);
    // The description spans 200 to 310, exactly between the code field's right edge and the total
    // field's left edge.
    descLabel.setBounds(new Rectangle(200, 0, 110, 31));

    totalField.setBounds(new Rectangle(310, 6, 30, 23));
    totalField.setHorizontalAlignment(0);
    totalField.setFont(new Font(xorString(""), 1, 12));
    totalField.setBorder(BorderFactory.createLineBorder(ColorPalette.
        AZUL_OSCURO, 1));
    totalField.setRequestFocusEnabled(false);
    totalField.setEditable(false);
    totalField.setBackground(ColorPalette.COLOR_INFORMATIVO);

    add(titleLabel);
    add(codeField);
    add(descLabel);
    add(totalField);
  }

  /* XOR with a repeating five-value key. */
  private static String xorString(String s)
  {
      char[] cs = s.toCharArray();
      int length = cs.length;
      for (int i = 0; i < length; i++) {
          int key;
          switch (i % 5) {
              case 0:
                  key = 114;
                  break;
              case 1:
                  key = 97;
                  break;
              case 2:
                  key = 41;
                  break;
              case 3:
                  key = 113;
                  break;
              default:
                  key = 125;
                  break;
          }
          // The key repeats every five chars through i % 5, so index 9 uses the default key; the
          // length is kept, and a second pass undoes the first.
          cs[i] = (char)(cs[i] ^ key);
      }
      return new String(cs);
  }
}
