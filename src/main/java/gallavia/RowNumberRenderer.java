/*
 * Renders BlockTable cells as the row number followed by the cell's String value, with borders in
 * ColorPalette.cBordePartidos. A row whose bit is set gets a 2-pixel top edge, the row right after
 * it gets 1-pixel top and bottom edges, and every other row gets a bottom edge only.
 */
package gallavia;
import app.ui2.ColorPalette;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

///////////////////////////////////////////////////////////////////////////////////////////////////                
// Prefixes each cell's text with its 1-based row number and draws the block borders
// given by the table's bit mask.
///////////////////////////////////////////////////////////////////////////////////////////////////                
class RowNumberRenderer extends DefaultTableCellRenderer {
    private final BlockTable serialVersionUID;
    Color borderColor;
    public RowNumberRenderer(BlockTable adHandler, Color col) {
	serialVersionUID = adHandler;
	borderColor = ColorPalette.cBordePartidos;
	setBackground(col);
    }

    public Component getTableCellRendererComponent
	(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
	JLabel c = (JLabel)super.getTableCellRendererComponent
	(table, value, isSelected, hasFocus, row, column);

	// Rows 0 to 8 get a leading space so that one-digit numbers line up with two-digit ones: row 4
	// with value "X" shows " 5 X", and row 11 shows "12 X". The value is cast to String, so other
	// cell types throw ClassCastException.
	if (row < 9)
	    c.setText(new StringBuffer().append(" ").append(row+1).append(" ")
		      .append((String)value).toString());                
	else
	    c.setText(new StringBuffer().append("").append(row+1).append(" ")
		      .append((String)value).toString());                
		
	if (((int)Math.pow(2, row) 
	     & serialVersionUID.bitMask) != 0) {
	    c.setBorder(new BevelFrameBorder
			(borderColor, new Insets(2, 0, 0, 0)));
	}
	else if (((int)Math.pow(2, row-1) 
		  & serialVersionUID.bitMask) != 0) {
	    c.setBorder(new BevelFrameBorder
			(borderColor, new Insets(1, 0, 1, 0)));
	}
	else {
	    c.setBorder(new BevelFrameBorder
			(borderColor, new Insets(0, 0, 1, 0)));
	}

	return c;
    }                    
}
