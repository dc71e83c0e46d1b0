/*
 * Renders NavigableTable cells in several ways. Column 0 shows the 1-based row number, and column
 * 1 has a dark background with an icon on the selected row. Any row whose bit is set in the
 * table's mask gets a thick top border. Every cell is centred.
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

class BitmaskIconRenderer extends DefaultTableCellRenderer {
    private final NavigableTable serialVersionUID;
    public BitmaskIconRenderer(NavigableTable adHandler, Color color) {
	serialVersionUID = adHandler;
	setBackground(color);
    }

    public Component getTableCellRendererComponent
	(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

	JLabel renderer = (JLabel)super.getTableCellRendererComponent
	    (table, value, isSelected, hasFocus, row, column); 
	// The label is shared across all cells, so an icon from an earlier cell is cleared first.
	renderer.setIcon(null);

	if (column == 1 && row == table.getSelectedRow()) {
	    renderer.setIcon(Quiniela.loadIcon(xorDecode("")));
	}

	if (column == 1) {
	    renderer.setBackground(ColorPalette.AZUL_OSCURO);
	}
	
	if (column == 0) {                        
	    renderer.setIcon(null);
	    // Replaces the cell value with row+1, so row 0 shows "1".
	    renderer.setText(new StringBuffer().append("").append(row+1).toString());
	}	
	// Shift binds tighter than &, so this is mask & (1 << row); row 3 tests the bit worth 8.
	if ((NavigableTable.getMask(serialVersionUID) & 1 << row) != 0) {                            
	    renderer.setBorder(new BevelFrameBorder(ColorPalette.AZUL_OSCURO, 
						    new Insets(2, 0, 0, 0)));
	}
	renderer.setHorizontalAlignment(SwingConstants.CENTER);
	return renderer;
    }

    private static String xorDecode(String enc) {
	String key = "\u0011}Xi}";
	char[] encChars = enc.toCharArray();
	for (int i = 0; i < encChars.length; i++) {
	    encChars[i] ^= key.charAt(i % key.length());
	}
	return new String(encChars);
    }
}
