package gallavia;
import app.ui2.ColorPalette;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

///////////////////////////////////////////////////////////////////////////////////////////////////                
// Replaces the cell text with a rank icon for the values 1, 2 and 3. Rows after the
// fourteenth get an icon whose name is built from the scores in columns 3 and 4.
///////////////////////////////////////////////////////////////////////////////////////////////////                
class ScoreIconRenderer extends DefaultTableCellRenderer {
    private final NavigableTable serialVersionUID;
    public ScoreIconRenderer(NavigableTable adHandler) {
	serialVersionUID = adHandler;
    }
    public Component getTableCellRendererComponent
	(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
	JLabel c = (JLabel)super.getTableCellRendererComponent
	(table, value, isSelected, hasFocus, row, column);                    
	String text = c.getText();
	// The value is shown as an icon, not as text
	c.setText("");                           
	if (text.length() == 0) {
	    c.setIcon(null);
	}
	else {
	    int score = new Integer(text).intValue();
	    if (score == 1) {
		c.setIcon(Quiniela.loadIcon(xorDecode("")));
	    }
	    else if (score == 2) {
		c.setIcon(Quiniela.loadIcon(xorDecode("")));
	    }
	    else if (score == 3) {
		c.setIcon(Quiniela.loadIcon(xorDecode("")));
	    }
	    
	    if (row > 13) {
		String homeScoreString = (String)table.getValueAt(row, 3);
		String awayScoreString = (String)table.getValueAt(row, 4);

		int homeScore = new Integer(homeScoreString).intValue();
		int awayScore = new Integer(awayScoreString).intValue();
		
		StringBuffer iconName = new StringBuffer();
		iconName.append(xorDecode(""));
		if (homeScore > 2) {                                
		    iconName.append(xorDecode(""));
		}
		else {
		    iconName.append(Integer.toString(homeScore));
		    iconName.append("");                                
		}
		
		if (awayScore > 2) {
		    iconName.append(xorDecode(""));
		}
		else {
		    iconName.append(Integer.toString(awayScore));
		    iconName.append(xorDecode(""));                                
		}
		c.setIcon(Quiniela.loadIcon(iconName.toString()));
	    }
	}                
	if ((NavigableTable.getMask(serialVersionUID) & 1 << row) != 0) {
	    c.setBorder(new BevelFrameBorder
			(ColorPalette.AZUL_OSCURO, new Insets(2, 0, 0, 0)));
	}
	c.setHorizontalAlignment(SwingConstants.CENTER);
	return c;
    }

    private static String xorDecode(String enc) {
	String key = "\u0008.]u\u0004";
	char[] encChars = enc.toCharArray();
	for (int i = 0; i < encChars.length; i++) {
	    encChars[i] ^= key.charAt(i % key.length());
	}
	return new String(encChars);
    }
}
