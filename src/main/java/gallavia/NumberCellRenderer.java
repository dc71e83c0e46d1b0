/*
 * Renders numbers as centred text with at most two fraction digits, bold in column 0 and plain
 * elsewhere. Borders draw a vertical divider after each column except the last, and a line under
 * row 5.
 */
package gallavia;
import app.ui2.ColorPalette;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.text.NumberFormat;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;


class NumberCellRenderer extends DefaultTableCellRenderer {

    NumberFormat formatter;
    private final FocusTable owner;

    public NumberCellRenderer(FocusTable owner, Color background) {
        this.owner = owner;
        setBackground(background);
        setHorizontalAlignment(SwingConstants.CENTER);
        // The formatter follows the default locale, so with comma grouping 1234.567 shows as
        // 1,234.57.
        formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(2);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table,
            Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        Component cell = super.getTableCellRendererComponent(
                table, value, isSelected, hasFocus, row, column);

        JLabel label = (JLabel) cell;

        /* FUENTE DEL TEXTO */
         if (column == 0) {
            label.setFont((new Font(decodeString(""), Font.BOLD, 12)));
         } else {
            label.setFont((new Font(decodeString(""), Font.PLAIN, 12)));
        }

        // Overwrites the text the superclass derived from value. A null or non-Number value throws
        // here.
        setText(formatter.format(((Number) value).floatValue()));

        // Row 5 in a non-last column gets bottom and right lines, and other non-last columns get
        // only the right line. The last column gets a bottom line in row 5 and otherwise keeps the
        // superclass border.
        if (row == 5 && column < table.getColumnCount() - 1) {
            label.setBorder(new BevelFrameBorder(ColorPalette.AZUL_MEDIO, new Insets(0, 0, 1, 1)));
        } else if (column < table.getColumnCount() - 1) {
            label.setBorder(new BevelFrameBorder(ColorPalette.AZUL_MEDIO, new Insets(0, 0, 0, 1)));
        } else if (row == 5) {
            label.setBorder(new BevelFrameBorder(ColorPalette.AZUL_MEDIO, new Insets(0, 0, 1, 0)));
        }

        return label;
    }

/**
 * XORs each character with a key picked by index modulo 5; a second pass restores the input.
 */
private static String decodeString(String i){

    	char a[] = i.toCharArray();
    	int h = a.length;
    	
    	for(int j = 0; j < h; j++){
    		
    		int keyIndex = j % 5;
    		
    		int key;
    		
    		switch(keyIndex){
    		case 0:
    			key = (int) 0x2f;
    			break;
    		case 1:
    			key = (int) 0x74;
    			break;
    		case 2:
    			key = (int) 0x79;
    			break;
    		case 3:
    			key = (int) 0x35;
    			break;
    		default:
    			key = (int) 0x49;
    		}
    		
    		a[j] = (char) (a[j] ^ key);
    		
    	}
    	
    	return new String(a);
    	
	}

}
