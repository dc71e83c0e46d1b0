/*
 * Renders cells of a GroupedTable backed by a FlagTableModel. Column 0 shows a state through its
 * background, column 1 takes cBordePartidos, and column 2 draws group separators from the owner's
 * mask bits. The owner's dirty flag decides whether column 0 reflects selected rows or locked
 * rows, and text is centred in all columns.
 */
package gallavia;
import app.ui2.ColorPalette;

import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;


class SlotCellRenderer extends DefaultTableCellRenderer {
    private final GroupedTable owner;

    public SlotCellRenderer(GroupedTable owner) {
        this.owner = owner;
    }

    public Component getTableCellRendererComponent(JTable table,
            Object obj, boolean isSelected, boolean hasFocus, int row, int column) {

        Component cell = super.getTableCellRendererComponent(
                table, obj, isSelected, hasFocus, row, column);

        JLabel label = (JLabel) cell;

                // When not dirty, a row flagged by isSelected takes groupColor, the table's
                // selected row gets AZUL_CLARO, and other rows get white. Because the model is
                // checked first, a flagged row keeps groupColor even when it is the selected row.
                if (column == 0 && !owner.dirty) {
                    if (((FlagTableModel) table.getModel()).isSelected(row)) {
                        label.setBackground(owner.groupColor);
                        label.setFont((new Font(decodeString(""), Font.PLAIN, 10)));
                    } else if (GroupedTable.selectedRowIndexOf(owner) == row) {
                        label.setBackground(ColorPalette.AZUL_CLARO);
                        label.setFont((new Font(decodeString(""), Font.PLAIN, 10)));
					} else {
                        label.setBackground(ColorPalette.COLOR_BLANCO);
                        label.setFont((new Font(decodeString(""), Font.PLAIN, 10)));
                    }
                    label.setBorder(new BevelFrameBorder(ColorPalette.COLOR_BLANCO, new Insets(0, 2, 0, 2)));
				label.setHorizontalAlignment(JLabel.CENTER);

                } else if (column == 0) {
					label.setFont((new Font(decodeString(""), Font.PLAIN, 10)));
                    if (((FlagTableModel) table.getModel()).isLocked(row)) {
                        label.setBackground(owner.groupColor);
                } else {
                        label.setBackground(ColorPalette.COLOR_BLANCO);
                    }
                }

                if (column == 1) {
                    label.setBackground(ColorPalette.cBordePartidos);
                }

                if (column == 2) {
                // Bit n of mask marks row n as a group start with a 2-pixel dark top line. The row
                // after a start gets thin top and bottom lines, and a row whose next bit is clear
                // gets a thin bottom line. A row just before a start keeps the superclass border.
                // For row 0 the row-1 test computes 0.5, which casts to 0.
                if ((((int) Math.pow(2, row)) & owner.mask) != 0) {
                     label.setBorder(new BevelFrameBorder(ColorPalette.AZUL_OSCURO, new Insets(2,0,0,0)));
                } else if ((((int) Math.pow(2, row-1)) & owner.mask) != 0) {
                  label.setBorder(new BevelFrameBorder(ColorPalette.AZUL_MEDIO, new Insets(1,0,1,0)));
                } else if ((((int) Math.pow(2, row+1)) & owner.mask) == 0) {
                	label.setBorder(new BevelFrameBorder(ColorPalette.AZUL_MEDIO, new Insets(0,0,1,0)));
                }
            }
		label.setHorizontalAlignment(JLabel.CENTER);


        return label;
    }

    /**
     * XORs characters with five keys chosen by index modulo 5; repeating it restores the input.
     */
    private static String decodeString(String i){
    	
    	char a[] = i.toCharArray();
    	int h = a.length;
    	
    	for(int j = 0; j < h; j++){
    		
    		int keyIndex = j % 5;
    		
    		int key;
    		
    		switch(keyIndex){
    		case 0:
    			key = (int) 0x56;
    			break;
    		case 1:
    			key = (int) 0x32;
    			break;
    		case 2:
    			key = (int) 0x62;
    			break;
    		case 3:
    			key = (int) 0x5a;
    			break;
    		default:
    			key = (int) 0x2c;
    		}
    		
    		a[j] = (char) (a[j] ^ key);
    		
    	}
    	
    	return new String(a);
    	
	}

}
