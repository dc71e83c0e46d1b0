/*
 * Formats numeric StripedTable cells through a default-locale NumberFormat limited to two fraction
 * digits. They are drawn centred and bold over a fixed background. The default rendering runs
 * first, and its text is then replaced with the formatted number.
 */
package gallavia;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.text.NumberFormat;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

///////////////////////////////////////////////////////////////////////////////////////////////////                
// Shows numeric cell values with at most two fraction digits.
///////////////////////////////////////////////////////////////////////////////////////////////////                
class NumberCellRenderer2 extends DefaultTableCellRenderer {	
    NumberFormat nf;
    private final StripedTable serialVersionUID;
    public NumberCellRenderer2(StripedTable adHandler, Color color) {
	serialVersionUID = adHandler;
	setBackground(color);
	setHorizontalAlignment(SwingConstants.CENTER);
	// Separators follow the JVM's default locale; for example, 1234.567 shows as "1,234.57" in an
	// English locale.
	nf = NumberFormat.getInstance();
	nf.setMaximumFractionDigits(2);
    }

    public Component getTableCellRendererComponent
	(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
	
	JLabel c = (JLabel)super.getTableCellRendererComponent
	(table, value, isSelected, hasFocus, row, column);

	c.setFont(new Font(xorDecode(""), Font.BOLD, 12));
	// The value must be a Number: a null cell throws NullPointerException and any other type
	// throws ClassCastException. Converting to float can lose precision on large longs or doubles.
	float floatValue = ((Number)value).floatValue();
	// DefaultTableCellRenderer returns itself, so this is the same label as c, and the text set
	// here is what gets painted.
	this.setText(nf.format(floatValue));
	
	return c;
    }

    private static String xorDecode(String enc) {
	String key = "[5\u001Aq\u0019";
	char[] encChars = enc.toCharArray();
	for (int i = 0; i < encChars.length; i++) {
	    encChars[i] ^= key.charAt(i % key.length());
	}
	return new String(encChars);
    }
}
