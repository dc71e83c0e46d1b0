/*
 * Renders table cells as labels aligned by column: column 0 left, columns 1 and 2 centred, and
 * every other column right. Each cell uses a plain 12-point font whose family name comes from
 * decodeString. The background passed to the constructor becomes the colour the superclass gives
 * unselected cells.
 */
package gallavia;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

class AlignedCellRenderer extends DefaultTableCellRenderer {
    private final StyledTable owner;

    public AlignedCellRenderer(StyledTable owner, Color background) {
        this.owner = owner;
        setBackground(background);
    }

    public Component getTableCellRendererComponent(
            JTable table, Object obj, boolean isSelected, boolean hasFocus, int row, int column) {

        Component cell = super.getTableCellRendererComponent(table, obj, isSelected, hasFocus, row, column);

        JLabel label = (JLabel) cell;
        if (column == 0) {

            label.setHorizontalAlignment(SwingConstants.LEFT);
        } else if (column != 1 && column != 2) {
            label.setHorizontalAlignment(SwingConstants.RIGHT);
		} else {
			label.setHorizontalAlignment(SwingConstants.CENTER);
		}

        label.setFont((new Font(decodeString(""), Font.PLAIN, 12)));
        return label;
    }
    
    /**
     * Applies a repeating five-key XOR: each character is XORed with the key picked by its index
     * modulo 5, so indices 0, 5 and 10 share a key, and running the method twice returns the
     * input.
     */
    private static String decodeString(String i){
    	
    	char a[] = i.toCharArray();
    	int h = a.length;
    	
    	for(int j = 0; j < h; j++){
    		
    		int keyIndex = j % 5;
    		
    		int key;
    		
    		switch(keyIndex){
    		case 0:
    			key = (int) 0x64;
    			break;
    		case 1:
    			key = (int) 0x34;
    			break;
    		case 2:
    			key = (int) 0x07;
    			break;
    		case 3:
    			key = (int) 0x6d;
    			break;
    		default:
    			key = (int) 0x3f;
    		}
    		
    		a[j] = (char) (a[j] ^ key);
    		
    	}
    	
    	return new String(a);
    	
	}
    
    

}
