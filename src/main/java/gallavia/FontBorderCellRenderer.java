/*
 * Renders CheckColumnTable cells centred, in bold, with a dark bevel border whose insets depend on
 * the row. Rows before Quiniela.columnCount-1 get left and right edges only. From that row onward,
 * the border also has a one-pixel bottom edge, which closes the block. The font size depends on
 * the column and on the table's checkColumn flag.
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
// Render with Bold Font and a custom border.
///////////////////////////////////////////////////////////////////////////////////////////////////                
class FontBorderCellRenderer extends DefaultTableCellRenderer {
    private final CheckColumnTable serialVersionUID;
    public FontBorderCellRenderer(CheckColumnTable adHandler, Color col) {
	serialVersionUID = adHandler;
	setBackground(col);
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus, int row, int column) {
	JLabel c = (JLabel)super.getTableCellRendererComponent
	(table, value, isSelected, hasFocus, row, column);
	
	c.setHorizontalAlignment(SwingConstants.CENTER);
	// When checkColumn is true, column 0 uses 10-point text and every other column 12-point. When
	// it is false, all columns use 12-point.
	if (column == 0 && serialVersionUID.checkColumn)
	    c.setFont(new Font(xorDecode(""), Font.BOLD, 10));
	else
	    c.setFont(new Font(xorDecode(""), Font.BOLD, 12));
	
	// Example: if Quiniela.columnCount is 15, rows 0 to 13 take this branch with insets (0,1,0,2).
	// Row 14 and every later row take the else branch, which adds a bottom inset of 1.
	if (row < (Quiniela.columnCount-1)) {
	    // The last column is found from the table's current column count, so this check follows
	    // the table if columns are added or removed.
	    if (column == (table.getColumnCount()-1)) {
		if (column < 4 && !serialVersionUID.checkColumn)
		    c.setBorder(new BevelFrameBorder(ColorPalette.AZUL_OSCURO, 
						     new Insets(0, 1, 0, 2)));
		else {
		    c.setBorder(new BevelFrameBorder(ColorPalette.AZUL_OSCURO, 
						     new Insets(0, 1, 0, 2)));
		}
	    }
	    else {                
		c.setBorder(new BevelFrameBorder(ColorPalette.AZUL_OSCURO, 
						 new Insets(0, 1, 0, 2)));
	    }
	}
	else {
	    if (column == (table.getColumnCount()-1)) {
		if (column < 4) 
		    c.setBorder(new BevelFrameBorder(ColorPalette.AZUL_OSCURO, 
						     new Insets(0, 1, 1, 2)));
		else
		    c.setBorder(new BevelFrameBorder(ColorPalette.AZUL_OSCURO, 
						     new Insets(0, 1, 1, 2)));
	    }
	    else {                
		c.setBorder(new BevelFrameBorder(ColorPalette.AZUL_OSCURO, 
						 new Insets(0, 1, 1, 2)));
	    }
	}
	c.setHorizontalAlignment(SwingConstants.CENTER);
	return c;
    }

    private static String xorDecode(String enc) {
	String key = "\\TS`:";
	char[] encChars = enc.toCharArray();
	for (int i = 0; i < encChars.length; i++) {
	    encChars[i] ^= key.charAt(i % key.length());
	}
	return new String(encChars);
    }
}
