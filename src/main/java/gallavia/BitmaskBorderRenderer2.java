/*
 * Draws FocusableTable cells in a bold font, puts an icon in column 1 of the selected row, and
 * picks a border from the table's bitMask so that a flagged row starts a visual block. Each call
 * clears the icon first, then tests bit row, bit row-1 and bit row+1 in that order, and the first
 * test that matches decides the border.
 */
package gallavia;
import app.ui2.ColorPalette;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

///////////////////////////////////////////////////////////////////////////////////////////////////                
// Row border renderer for the FocusableTable.
///////////////////////////////////////////////////////////////////////////////////////////////////                
class BitmaskBorderRenderer2 extends DefaultTableCellRenderer {
    private final FocusableTable serialVersionUID;
    public BitmaskBorderRenderer2(FocusableTable adHandler, Color color) {
	serialVersionUID = adHandler;
	setBackground(color);
	setHorizontalAlignment(SwingConstants.CENTER);
    }

    public Component getTableCellRendererComponent
	(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
	JLabel c = (JLabel)super.getTableCellRendererComponent
	(table, value, isSelected, hasFocus, row, column);                  
	c.setFont(new Font(xorDecode(""), Font.BOLD, 12));                
	// The same label instance is reused for every cell, so without this reset the selected row's
	// icon would stay on later cells.
	c.setIcon(null);
	if (column == 1 && row == table.getSelectedRow()) {
	    c.setIcon(Quiniela.loadIcon(xorDecode("")));
	}
	
	// Example with bitMask 4, where only bit 2 is set: row 2 gets the thick top edge, and row 3
	// matches bit row-1 and gets 1-pixel top and bottom edges. Row 1 finds bit row+1 set and gets
	// no edges, while row 0 gets a bottom edge only. For row 0, Math.pow(2, -1) is 0.5, which
	// casts to 0.
	if (((int)Math.pow(2, row) 
	     & serialVersionUID.bitMask) != 0) {
	    c.setBorder(new BevelFrameBorder
			(ColorPalette.AZUL_OSCURO, 
			 new Insets(2, 0, 0, 0)));
	}
	else if (((int)Math.pow(2, row-1) 
		  & serialVersionUID.bitMask) != 0) {
	    c.setBorder(new BevelFrameBorder
			(ColorPalette.AZUL_MEDIO, 
			 new Insets(1, 0, 1, 0)));
	}
	else if (((int)Math.pow(2, row+1) 
		  & serialVersionUID.bitMask) == 0) {
	    c.setBorder(new BevelFrameBorder
			(ColorPalette.AZUL_MEDIO, 
			 new Insets(0, 0, 1, 0)));
	}
	else {
	    c.setBorder(new BevelFrameBorder
			(ColorPalette.AZUL_MEDIO, 
			 new Insets(0, 0, 0, 0)));
	}
	// This overrides the CENTER set in the constructor, and because the label is this renderer, it
	// stays left-aligned for later calls too.
	c.setHorizontalAlignment(SwingConstants.LEFT);
	return c;
    }

    private static String xorDecode(String enc) {
	String key = "8?[N:";
	char[] encChars = enc.toCharArray();
	for (int i = 0; i < encChars.length; i++) {
	    encChars[i] ^= key.charAt(i % key.length());
	}
	return new String(encChars);
    }
}
