package gallavia;
import app.ui2.ColorPalette;

import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

///////////////////////////////////////////////////////////////////////////////////////////////////                
// Highlight should be rendered with the characteristic custom borders as in the 
// main program.
///////////////////////////////////////////////////////////////////////////////////////////////////                
class HighlightCellRenderer extends DefaultTableCellRenderer {
    private final CheckColumnTable serialVersionUID;
    public HighlightCellRenderer(CheckColumnTable adHandler) {
	serialVersionUID = adHandler;
    }
    public Component getTableCellRendererComponent
	(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
	JLabel c = (JLabel)super.getTableCellRendererComponent
	(table, value, isSelected, hasFocus, row, column);

	c.setBackground(ColorPalette.AZUL_SUAVE);
	c.setBorder(new BevelFrameBorder(ColorPalette.AZUL_OSCURO, 
					 new Insets(1, 1, 3, 2)));
	c.setFont(new Font(xorDecode(""), Font.BOLD, 12));
	c.setHorizontalAlignment(SwingConstants.CENTER);
	return c;
    }

    private static String xorDecode(String enc) {
	String key = "\u0001\u000E\u0017z!";
	char[] encChars = enc.toCharArray();
	for (int i = 0; i < encChars.length; i++) {
	    encChars[i] ^= key.charAt(i % key.length());
	}
	return new String(encChars);
    }
}
