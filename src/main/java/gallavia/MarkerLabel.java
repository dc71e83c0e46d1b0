/*
 * Bold 14-point label with a given foreground color, 30x15 in size and hidden at first, that a
 * caller moves and shows or hides through placeAt.
 */
package gallavia;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.JLabel;

class MarkerLabel extends JLabel
{
	public MarkerLabel(Color color)
	{
		setBackground(this.getBackground());
		// This Rectangle constructor takes only a width and height, so the label starts at 0,0
		// until placeAt moves it.
		setBounds(new Rectangle(30,15));
		setFont(new Font(unscramble(""),1,14));
		setForeground(color);
		setText(unscramble(""));
		setVisible(false);
	}
	/**
	 * Moves the label and sets its visibility in one call; the position is in parent coordinates,
	 * which a layout manager in the parent would override.
	 */
	protected void placeAt(int x, int y, boolean visible)
	{
		setLocation(x,y);
		setVisible(visible);
	}
	/**
	 * XORs each character with one of five constants picked by index modulo 5; applying it twice
	 * returns the input.
	 */
	private static String unscramble(String s) {
	     char[] data = s.toCharArray();
	     for(int i = 0, n = data.length; i < n; i++) {
	         char c = data[i];
	         switch(i % 5) {
	         case 0: c ^= 0x53; break;
	         case 1: c ^= 0x76; break;
	         case 2: c ^= 0x17; break;
	         case 3: c ^= 0x29; break;
	         default: c ^= 0x26; break;
	         }
	         data[i] = c;
	     }
	     return new String(data);
	 }
}
