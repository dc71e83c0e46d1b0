/*
 * Renders list entries as header cells. One opaque label is styled once in the constructor with a
 * ColorPalette.AZUL_OSCURO background, a bold 11-point font and ColorPalette.COLOR_BLANCO centered
 * text, and that label is reused for every row.
 */
package gallavia;
import app.ui2.ColorPalette;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;


class HeaderRenderer extends JLabel implements ListCellRenderer {
	public HeaderRenderer(JTable table) {
		this.setBackground(ColorPalette.AZUL_OSCURO);
		this.setFont(new java.awt.Font(unscramble(""), 1, 11));
		this.setForeground(ColorPalette.COLOR_BLANCO);
		this.setHorizontalAlignment(SwingConstants.CENTER);
		// A JLabel is transparent by default, so it must be made opaque for its background color
		// to paint.
		this.setOpaque(true);
	}
	public Component getListCellRendererComponent(JList list,Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// A null value shows as an empty cell instead of reaching toString.
		setText((value==null)?"":value.toString());
		return this;
	}
	private static String unscramble(String s) {
	     char[] data = s.toCharArray();
	     for(int i = 0, n = data.length; i < n; i++) {
	         char c = data[i];
	         switch(i % 5) {
	         case 0: c ^= 0x0e; break;
	         case 1: c ^= 0x30; break;
	         case 2: c ^= 0x41; break;
	         case 3: c ^= 0x4c; break;
	         default: c ^= 0x75; break;
	         }
	         data[i] = c;
	     }
	     return new String(data);
	 }
}
