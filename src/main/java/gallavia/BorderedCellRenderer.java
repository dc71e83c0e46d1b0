/*
 * Renders centred labels styled by a mode fixed at construction. Mode 1 alternates two colours by
 * row parity, and mode 2 draws a header with a dark background and bold white text. Modes 3 and 4
 * choose between the two colours from a bit count over Quiniela.seedValue. Modes 1, 3 and 4 frame
 * the column with thicker lines at its first and last rows, measured against Quiniela.columnCount.
 */
package gallavia;
import app.ui2.ColorPalette;
import app.pattern.ColumnBits;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;


class BorderedCellRenderer extends DefaultTableCellRenderer {
	
	private Color firstColor = null;
	private Color secondColor = null;
    private Color headerColor = ColorPalette.AZUL_OSCURO;
    private int modo = 0;
    
    public BorderedCellRenderer(Color c1, Color c2 ,int modo){
    	this.firstColor = c1;
    	this.secondColor = c2;
    	this.modo = modo;
    }
	
	/**
	 * Leaves both colours null; of the modes, only mode 2 sets a background without them.
	 */
	public BorderedCellRenderer(int modo){
		this.modo = modo;
	}

	public Component getTableCellRendererComponent (JTable table, Object obj,
			boolean isSelected, boolean hasFocus, int row, int column){
		
		String t = "";
		Component cell = super.getTableCellRendererComponent(table, obj, isSelected, hasFocus, row, column );
		JLabel label = (JLabel)cell;
		ColumnBits c = new ColumnBits();
		int aux = 0;
		
		switch (modo) {
			case 1:
				if(row % 2 == 0){
					label.setBackground(firstColor);
				}else{
					label.setBackground(secondColor);
				}
				label.setFont((new Font(decodeString(""), Font.PLAIN, 12)));
		        // Row 0 gets a 2-pixel top line, rows before columnCount-1 get only side lines,
		        // and later rows get a 2-pixel bottom line that closes the frame.
		        if(row == 0)
		        	label.setBorder(new BevelFrameBorder(ColorPalette.AZUL_OSCURO, new Insets(2,1,0,1)));
		         else if(row < Quiniela.columnCount-1 )
		        	 label.setBorder(new BevelFrameBorder(ColorPalette.AZUL_OSCURO, new Insets(0,1,0,1)));
		         else
		        	 label.setBorder(new BevelFrameBorder(ColorPalette.AZUL_OSCURO, new Insets(0,1,2,1)));
		        
				break;
			case 2:
					label.setBackground(headerColor);
					label.setBounds(0, 0, 15, 10);
					label.setBorder(new BevelFrameBorder(ColorPalette.AZUL_OSCURO, new Insets(1,1,0,1)));
					label.setForeground(ColorPalette.COLOR_BLANCO);
					label.setFont((new Font(decodeString(""), Font.BOLD, 14)));
					break;
			
			case 3:
				// Builds a mask with bits 1 to row set: for row 3 the steps give 2, 6 and 14
				// (binary 1110), and row 0 leaves 0. After masking with seedValue, an even
				// countBitsGroup0 result picks secondColor and an odd one picks firstColor.
				for(int k=0;k<row;k++){
					aux++;
					aux <<= 1;
				}
				if (c.countBitsGroup0(aux & Quiniela.seedValue) % 	2 == 0) {
					label.setBackground(secondColor);
				} else {
					label.setBackground(firstColor);
				}
				label.setFont((new Font(decodeString(""), Font.BOLD, 12)));
		        if(row == 0)
		        	label.setBorder(new BevelFrameBorder(ColorPalette.AZUL_OSCURO, new Insets(2,1,0,1)));
		         else if(row < Quiniela.columnCount-1 )
		        	 label.setBorder(new BevelFrameBorder(ColorPalette.AZUL_OSCURO, new Insets(0,1,0,1)));
		         else
		        	 label.setBorder(new BevelFrameBorder(ColorPalette.AZUL_OSCURO, new Insets(0,1,2,1)));
				break;
			case 4:
					for(int k=0;k<row;k++){
						aux++;
						aux <<= 1;
					}
					if (c.countBitsGroup0(aux & Quiniela.seedValue) % 2 == 0) {
						label.setBackground(secondColor);
					} else {
						label.setBackground(firstColor);
					}
			        // Unlike mode 3, only row columnCount-1 gets the thin bottom line, because row
			        // columnCount is restyled below as a separate closing row.
			        if(row == 0)
			        	label.setBorder(new BevelFrameBorder(ColorPalette.AZUL_OSCURO, new Insets(2,1,0,1)));
			         else if(row == Quiniela.columnCount-1 )
			        	 label.setBorder(new BevelFrameBorder(ColorPalette.AZUL_OSCURO, new Insets(0,1,1,1)));
			         else
			        	 label.setBorder(new BevelFrameBorder(ColorPalette.AZUL_OSCURO, new Insets(0,1,0,1)));

			         /* FILA FINAL */
			         if(row == Quiniela.columnCount){

				         // In the closing row, empty text keeps firstColor inside a 2-pixel frame,
				         // while any text switches to the informative colour with a light border.
				         // That row uses a plain font, and other rows use bold; obj must be
				         // non-null here.
				         if(obj.toString().equals("")){
				           	 label.setBackground(firstColor);
				        	 label.setBorder(new BevelFrameBorder(ColorPalette.AZUL_OSCURO, new Insets(2,1,2,1)));
			        	 }else{
			        		 Color borde = new Color(255,230,161);
			        		 label.setBackground(ColorPalette.COLOR_INFORMATIVO);
			        		 label.setBorder(new BevelFrameBorder(borde, new Insets(2,1,2,1)));
				        	 
			         }
				        		 
				         label.setFont((new Font(decodeString(""), Font.PLAIN, 12)));
			         }else{
				         label.setFont((new Font(decodeString(""), Font.BOLD, 12)));

			         }
				break;
			}
		
		label.setHorizontalAlignment(label.CENTER);
		return label;
	}
	
	/**
	 * Applies the same repeating five-key XOR as the other renderers, but with its own keys chosen
	 * by index modulo 5.
	 */
	private static String decodeString(String i){

    	char a[] = i.toCharArray();
    	int h = a.length;
    	
    	for(int j = 0; j < h; j++){
    		
    		int keyIndex = j % 5;
    		
    		int key;
    		
    		switch(keyIndex){
    		case 0:
    			key = (int) 0x2d;
    			break;
    		case 1:
    			key = (int) 0x74;
    			break;
    		case 2:
    			key = (int) 0x5f;
    			break;
    		case 3:
    			key = (int) 0x5f;
    			break;
    		default:
    			key = (int) 0x25;
    		}
    		
    		a[j] = (char) (a[j] ^ key);
    		
    	}
		
		return new String(a);
		
	}
	

}
