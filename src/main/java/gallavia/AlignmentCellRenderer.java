/*
 * Centres and bolds the text that the default Swing renderer produces, over a background colour
 * fixed at construction. The alignment field is read on every render call, so changing it later
 * changes how the cells drawn after that are aligned.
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
// Renderer that aligns the content of a cell to a given value.
///////////////////////////////////////////////////////////////////////////////////////////////////                
class AlignmentCellRenderer extends DefaultTableCellRenderer {
    /**
     * Horizontal alignment applied to each rendered label; it starts as SwingConstants.CENTER and
     * is package-visible.
     */
    int alignment;
    private final ColoredTable2 serialVersionUID;
    public AlignmentCellRenderer(ColoredTable2 adHandler, Color col) {
	serialVersionUID = adHandler;
	alignment = SwingConstants.CENTER;
	setBackground(col);
    }
    public Component getTableCellRendererComponent
	(JTable table, Object value,boolean isSelected, boolean hasFocus, int row, int column) {
	JLabel c = (JLabel)super.getTableCellRendererComponent
	(table, value, isSelected, hasFocus, row, column);
	c.setHorizontalAlignment(this.alignment);
	// A new bold 12-point Font is built on every call, with its family name taken from xorDecode.
	c.setFont(new Font(xorDecode(""), Font.BOLD, 12));
	return c;
    }
    /**
     * Returns a string of the same length as the input, with each character XORed with the key
     * character at its index modulo five; index 7, for example, uses key character 2.
     */
    private static String xorDecode(String enc) {
	String key = "+`Q\u0019i";
	char[] encChars = enc.toCharArray();
	for (int i = 0; i < encChars.length; i++) {
	    encChars[i] ^= key.charAt(i % key.length());
	}
	return new String(encChars);
    }
}
