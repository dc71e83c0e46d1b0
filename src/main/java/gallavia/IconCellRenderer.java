/*
 * Renders every cell with the cBordePartidos background and the icon returned by
 * Quiniela.loadIcon. The icon name comes from decodeString, and the text set by the superclass is
 * kept.
 */
package gallavia;
import app.ui2.ColorPalette;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;


class IconCellRenderer extends DefaultTableCellRenderer {
    private final GroupedTable owner;

    public IconCellRenderer(GroupedTable owner) {
        this.owner = owner;
    }

    public Component getTableCellRendererComponent(JTable table,
            Object obj, boolean isSelected, boolean hasFocus, int row, int column) {

        Component cell = super.getTableCellRendererComponent(
                table, obj, isSelected, hasFocus, row, column);

        JLabel label = (JLabel) cell;
        label.setBackground(ColorPalette.cBordePartidos);
        // The icon is loaded on every render call, so each repaint of a cell repeats the lookup.
        label.setIcon(Quiniela.loadIcon(decodeString("")));

        return label;
    }

    /**
     * XORs each character with one of five keys chosen by its index modulo 5; applying it twice
     * restores the input.
     */
    private static String decodeString(String i){
    	
    	char a[] = i.toCharArray();
    	int h = a.length;
    	
    	for(int j = 0; j < h; j++){
    		
    		int keyIndex = j % 5;
    		
    		int key;
    		
    		switch(keyIndex){
    		case 0:
    			key = (int) 0x17;
    			break;
    		case 1:
    			key = (int) 0x36;
    			break;
    		case 2:
    			key = (int) 0x73;
    			break;
    		case 3:
    			key = (int) 0x2a;
    			break;
    		default:
    			key = (int) 0x31;
    		}
    		
    		a[j] = (char) (a[j] ^ key);
    		
    	}
    	
    	return new String(a);
    	
	}
}
