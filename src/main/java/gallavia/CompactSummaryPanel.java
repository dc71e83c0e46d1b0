/*
 * Builds a fixed 255 by 25 pixel strip with absolute positions: a bold title label, a
 * NumberSpinner, a separator label and a read-only count field, laid out left to right. Every
 * constructor runs buildUi, which reads the background field, so a caller-supplied colour has to
 * be stored before that call. Passing false for show hides the whole panel after layout and
 * disables the spinner and both of its buttons. Label texts and font names are produced through
 * xorString at build time.
 */
package gallavia;
import app.ui2.ColorPalette;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;


public class CompactSummaryPanel extends JPanel {
  NumberSpinner counter;
  JLabel titleLabel = new JLabel();
  JLabel separatorLabel = new JLabel();
  JTextField countField = new JTextField();
  /**
   * Read by buildUi in its setBackground call; the three-argument constructor overwrites it first,
   * while the other two keep this initial palette colour.
   */
  Color background = ColorPalette.AZUL_SUAVE;

  public CompactSummaryPanel(JDialog parent, boolean show) {
    buildUi(parent);
    if (show == false) disableCounter();
  }

  public CompactSummaryPanel(JDialog parent, boolean show, Color color) {
    background = color;
    buildUi(parent);
    if (show == false) disableCounter();
  }

  public CompactSummaryPanel(JDialog parent) {
    buildUi(parent);
  }

  private void buildUi(JDialog parent) {
    setBackground(background);
    setSize(255, 25);
    setLayout(null);

    // A new spinner is made on each buildUi call from the arguments 1 and 99 and the parent
    // dialog; only its bounds are set afterwards.
    counter = new NumberSpinner(1, 99, parent);

    titleLabel.setFont(new Font(xorString(""), 1, 14));
    titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
    titleLabel.setText(xorString(""));
    titleLabel.setBounds(new Rectangle(2, 0, 80, 31));
    counter.setBounds(new Rectangle(93, 8, 64, 16));
    separatorLabel.setText(xorString(""));
    separatorLabel.setHorizontalAlignment(SwingConstants.CENTER);
    separatorLabel.setFont(new Font(xorString(""), 1, 14));
    separatorLabel.setRequestFocusEnabled(false);
    separatorLabel.setBounds(new Rectangle(173, 0, 31, 31));

    countField.setBounds(new Rectangle(213, 8, 34, 16));
    countField.setHorizontalAlignment(SwingConstants.CENTER);
    countField.setFont(new Font(xorString(""), 1, 12));
    countField.setBorder(BorderFactory.createLineBorder(ColorPalette.
                                                        AZUL_OSCURO, 2));
    countField.setRequestFocusEnabled(false);
    countField.setEditable(false);
    countField.setBackground(ColorPalette.COLOR_INFORMATIVO);
    add(titleLabel);
    add(counter);
    add(separatorLabel);
    add(countField);
  }

  private void disableCounter() {
    // The spinner and its increment and decrement buttons are disabled as well, so they stay
    // inactive even if the panel is later made visible again.
    setVisible(false);
    counter.setEnabled(false);
    counter.incrementButton.setEnabled(false);
    counter.decrementButton.setEnabled(false);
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
                  key = 37;
                  break;
              case 1:
                  key = 32;
                  break;
              case 2:
                  key = 82;
                  break;
              case 3:
                  key = 67;
                  break;
              default:
                  key = 100;
                  break;
          }
          // Each char is XORed with the key picked by i % 5, so index 6 uses the case 1 key; the
          // length never changes, and a second pass restores the input.
          cs[i] = (char)(cs[i] ^ key);
      }
      return new String(cs);
  }

}
