/*
 * Provides a Swing titled border drawn over a lowered bevel, with the title placed at the
 * top-left. The bevel has white for both highlight edges and two fixed darker shades for the outer
 * and inner shadow edges. All three constructors build the same bevel and placement. They differ
 * only in whether a title color is set and whether the caller supplies the font or gets a bold
 * 14-point font whose family name comes from xorText.
 */
package app.ui2;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;

public class BevelTitledBorder extends TitledBorder
{
  public BevelTitledBorder(final String title)
  {
    super(BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.white, Color.white, new Color(159, 170, 147),  new Color(111, 118, 102)),  title, TitledBorder.LEFT, TitledBorder.TOP, new Font(xorText(""), Font.BOLD, 14));
  }

  public BevelTitledBorder(final String title, Color color)
  {
    super(BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.white, Color.white, new Color(159, 170, 147),  new Color(111, 118, 102)),  title, TitledBorder.LEFT, TitledBorder.TOP, new Font(xorText(""), Font.BOLD, 14));
    // Set after super() because TitledBorder's four-argument-plus-font constructor takes no color.
    setTitleColor(color);
  }

  public BevelTitledBorder(final String title, Color color, Font font)
  {
    super(BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.white, Color.white, new Color(159, 170, 147),  new Color(111, 118, 102)),  title, TitledBorder.LEFT, TitledBorder.TOP, font);
    setTitleColor(color);
  }

  // XOR-decodes an embedded string with a 5-character rolling key
  private static String xorText(String sin)
  {
    // Each character is XORed with the key character at index i % 5, so the key repeats every five
    // characters; applying the routine twice gives back the input.
    final char[] a = sin.toCharArray();
    final int l = a.length;
    for (int i = 0; i < l; ++i)
      a[i] ^= (char) ((char) "(\033\001E ".toCharArray()[i % 5]);
    return new String(a);
  }
}
