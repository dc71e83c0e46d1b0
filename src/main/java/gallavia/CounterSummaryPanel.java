/*
 * Lays out a fixed 415 by 25 pixel row with absolute bounds: a title label, a NumberSpinner, a
 * separator, a read-only count field, a suffix label and a value field. Unlike the count field,
 * the value field is left editable and gets no background colour. The spinner is created from 1,
 * 99 and the parent dialog, and all texts and font names pass through xorString.
 */
package gallavia;
import app.ui2.ColorPalette;

import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;


public class CounterSummaryPanel extends JPanel {
  NumberSpinner counter;
  JLabel titleLabel = new JLabel();
  JLabel separatorLabel = new JLabel();
  JTextField valueField = new JTextField();
  JTextField countField = new JTextField();
  JLabel suffixLabel = new JLabel();


  public CounterSummaryPanel(JDialog parent) {
    setBackground(ColorPalette.AZUL_SUAVE);
    setSize(415, 25);
    setLayout(null);

    counter = new NumberSpinner(1, 99, parent);

    titleLabel.setFont(new Font(xorString(""), 1, 14));
    // 0 is SwingConstants.CENTER, the same alignment the count field sets by name.
    titleLabel.setHorizontalAlignment(0);
    titleLabel.setText(xorString(""));
    titleLabel.setBounds(new Rectangle(19, 0, 64, 31));
    counter.setBounds(new Rectangle(80, 8, 64, 16));
    separatorLabel.setText(xorString(""));
    separatorLabel.setHorizontalAlignment(0);
    separatorLabel.setFont(new Font(xorString(""), 1, 14));
    separatorLabel.setRequestFocusEnabled(false);
    separatorLabel.setBounds(new Rectangle(140, 0, 31, 31));

    // Positions run left to right with slight overlaps: the title spans 19 to 83 while the spinner
    // starts at 80, and the value field ends at 405 inside the 415-pixel width.
    countField.setBounds(new Rectangle(170, 6, 34, 23));
    countField.setHorizontalAlignment(SwingConstants.CENTER);
    countField.setFont(new Font(xorString(""), 1, 12));
    countField.setBorder(BorderFactory.createLineBorder(ColorPalette.
                                                        AZUL_OSCURO, 2));
    countField.setRequestFocusEnabled(false);
    countField.setEditable(false);
    countField.setBackground(ColorPalette.COLOR_INFORMATIVO);
    suffixLabel.setFont(new Font(xorString(""), 1, 14));
    suffixLabel.setHorizontalAlignment(0);
    suffixLabel.setText(xorString(""));
    suffixLabel.setBounds(new Rectangle(220, 6, 70, 23));
    valueField.setBounds(new Rectangle(290, 6, 115, 23));
    valueField.setFont(new Font(xorString(""), 1, 12));
    valueField.setBorder(BorderFactory.createLineBorder(ColorPalette.
                                                        AZUL_OSCURO, 2));
    valueField.setHorizontalAlignment( SwingConstants.CENTER);

    add(titleLabel);
    add(counter);
    add(separatorLabel);
    add(valueField);
    add(suffixLabel);
    add(countField);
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
                  key = 120;
                  break;
              case 1:
                  key = 18;
                  break;
              case 2:
                  key = 123;
                  break;
              case 3:
                  key = 32;
                  break;
              default:
                  key = 54;
                  break;
          }
          // The key comes from i % 5, so index 5 wraps back to the case 0 key; XOR keeps the
          // length unchanged, and a second pass restores the input.
          cs[i] = (char)(cs[i] ^ key);
      }
      return new String(cs);
  }
}
