package gallavia;
import app.ui2.ColorPalette;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

///////////////////////////////////////////////////////////////////////////////////////////////////                
// Cell Renderer for the ScoreTable. Rows whose value is zero are disabled and drawn in the
// table's own colours; selected rows with a value are highlighted.
///////////////////////////////////////////////////////////////////////////////////////////////////                
class CountCellRenderer extends DefaultTableCellRenderer {
    private final ScoreTable serialVersionUID;
    public CountCellRenderer(ScoreTable adHandler, Color color) {
	serialVersionUID = adHandler;
	setBackground(color);
    }

    public Component getTableCellRendererComponent
	(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
	boolean selected_ = isSelected;
	// Render the base
	JLabel c = (JLabel)super.getTableCellRendererComponent
	(table, value, isSelected, hasFocus, row, column);
	c.setHorizontalAlignment(SwingConstants.CENTER);
	c.setFont(new Font(xorDecode(""), Font.BOLD, 11));

	if (serialVersionUID.active) {
	    c.setFont(new Font(xorDecode(""), Font.BOLD, 11));
	    c.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_MEDIO));
	}
	if (selected_ && serialVersionUID.rowValues[row] > 0) {
	    c.setBackground(ColorPalette.AZUL_MEDIO);
	    c.setBorder(BorderFactory.createLineBorder(ColorPalette.AZUL_OSCURO));
	}

	if (serialVersionUID.rowValues[row] == 0) {
	    c.setRequestFocusEnabled(false);
	    c.setFocusable(false);
	    if (serialVersionUID.active) {
		c.setEnabled(false);
	    }
	    
	    c.setForeground(ScoreTable.getForegroundOf(serialVersionUID));
	    c.setBackground(ScoreTable.getBackgroundOf(serialVersionUID));
	}
	else {
	    c.setEnabled(true);
	}
	
	return c;
    }

    private static String xorDecode(String enc) {
	String key = "*\u000B\u0052\u0007r";
	char[] encChars = enc.toCharArray();
	for (int i = 0; i < encChars.length; i++) {
	    encChars[i] ^= key.charAt(i % key.length());
	}
	return new String(encChars);
    }
}
