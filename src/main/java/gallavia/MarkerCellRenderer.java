/*
 * Renders TriStateTable cells. In column 0, rows in the marked state are bold 11-point and the
 * rest plain 10-point. Column 1 has a dark background and shows an icon only on the row stored in
 * lastSelected.
 */
package gallavia;
import app.ui2.ColorPalette;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class MarkerCellRenderer extends DefaultTableCellRenderer {
    private final TriStateTable serialVersionUID;
    private Color background;

    /**
     * The colour is kept in background so that each render call can restore it.
     */
    public MarkerCellRenderer(TriStateTable layout, Color color) {
	serialVersionUID = layout;
	background = color;
	setBackground(color);	
    }

    /**
     * With this constructor, background stays null, so the reset at the start of each render call
     * clears the unselected colour and cells take the table's own background.
     */
    public MarkerCellRenderer(TriStateTable layout, Color color, int size) {
	serialVersionUID = layout;
	setForeground(color);
    }

    public Component getTableCellRendererComponent
	(JTable table, Object value, boolean selected, boolean hasFocus, int rowIdx, int colIdx) {
	
	setBackground(background); // column 1 below sets its own for its cell alone
	JLabel renderer = (JLabel)super.getTableCellRendererComponent
	    (table, value, selected, hasFocus, rowIdx, colIdx);

	if (colIdx == 0) {                        
	    if (serialVersionUID.states[rowIdx] == TriStateTable.getMarkedState()) {
		renderer.setFont(new Font(xorDecode(""), Font.BOLD, 11));
	    }
	    else {
		renderer.setFont(new Font(xorDecode(""), Font.PLAIN, 10));
	    }
	}                
	// Clears any icon left from the previous cell before column 1 decides whether to set one.
	renderer.setIcon(null);

	if (colIdx == 1) {
	    renderer.setBackground(ColorPalette.AZUL_OSCURO);
	    if (rowIdx == serialVersionUID.lastSelected) {
		renderer.setIcon(Quiniela.loadIcon(xorDecode("")));
	    }
	    else {
		renderer.setIcon(null);
	    }
	}
	return renderer;
    }
    
    private static String xorDecode(String enc) {
	String key = "v\u001D-7}";
	char[] encChars = enc.toCharArray();
	for (int i = 0; i < encChars.length; i++) {
	    encChars[i] ^= key.charAt(i % key.length());
	}
	return new String(encChars);
    }
}
