/*
 * Colours are applied after the default rendering, so they replace the selection background and
 * selected cells keep their stripe. The border colour is fixed at construction.
 */
package gallavia;
import app.ui2.ColorPalette;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

///////////////////////////////////////////////////////////////////////////////////////////////////                
// Paints even rows in the stripe colour and odd rows white, with a line on the right
// side of every cell.
///////////////////////////////////////////////////////////////////////////////////////////////////                
class StripedCellRenderer2 extends DefaultTableCellRenderer {	
    Color stripe;
    Color border;
    private final PairTable serialVersionUID;
    /**
     * The parameter named border becomes stripe, and the parameter named color becomes the border
     * colour.
     */
    public StripedCellRenderer2(PairTable adHandler, Color border, Color color) {
	serialVersionUID = adHandler;
	this.stripe = border;
	this.border = color;
    }

    public Component getTableCellRendererComponent
	(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
	
	JLabel c = (JLabel)super.getTableCellRendererComponent
	(table, value, isSelected, hasFocus, row, column);
	
	// row & 1 tests the lowest bit, so rows 0 and 2 take the stripe colour and row 1 takes white.
	if ((row & 1) == 0) {
	    c.setBackground(this.stripe);
	}
	else {
	    c.setBackground(ColorPalette.COLOR_BLANCO);
	}

	// A new border is built on each call, with insets (0,0,0,1), which gives a single pixel on the
	// right.
	c.setBorder(new BevelFrameBorder(border, new Insets(0, 0, 0, 1)));
	
	c.setHorizontalAlignment(SwingConstants.CENTER);
	return c;
    }
}
