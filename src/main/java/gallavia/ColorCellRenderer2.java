/*
 * Takes the label from DefaultTableCellRenderer and then applies the stored background, a bold
 * 12-point font and centring. Because these are set after the default rendering, they replace
 * whatever it chose, including the selection background.
 */
package gallavia;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

///////////////////////////////////////////////////////////////////////////////////////////////////                
// Paints every cell in one background colour with a bold, centred font.
///////////////////////////////////////////////////////////////////////////////////////////////////                
class ColorCellRenderer2 extends DefaultTableCellRenderer {
    Color background;
    Color accent;
    private final PairTable serialVersionUID;
    /**
     * The argument order differs from the field names: the third argument becomes background and
     * the second becomes accent.
     */
    public ColorCellRenderer2(PairTable adHandler, Color border, Color color) {
	serialVersionUID = adHandler;
	this.background = color;
	this.accent = border;
    }

    public Component getTableCellRendererComponent
	(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
	JLabel c = (JLabel)super.getTableCellRendererComponent
	(table, value, isSelected, hasFocus, row, column);
	// Set after the super call, so a cell looks the same whether or not it is selected.
	c.setBackground(this.background);
	c.setFont(new Font(xorDecode(""), Font.BOLD, 12));	    
	c.setHorizontalAlignment(SwingConstants.CENTER);
	
	return c;
    }

    /**
     * Each input character is XORed with the key character at its index modulo five, which gives a
     * string of the same length.
     */
    private static String xorDecode(String enc) {
	String key = "y\u0012OR5";
	char[] encChars = enc.toCharArray();
	for (int i = 0; i < encChars.length; i++) {
	    encChars[i] ^= key.charAt(i % key.length());
	}
	return new String(encChars);
    }
}
