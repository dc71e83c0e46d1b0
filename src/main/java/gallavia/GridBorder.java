/*
 * Renders table cells in one of two styles chosen at construction. Style 1 colours a row by
 * whether ColumnBits.countBitsGroup0 of Quiniela.seedValue, masked to bits 1 through row, is even.
 * It then draws a BevelFrameBorder in ColorPalette blues whose insets and extra colour depend on
 * the row's own seed bit. Style 2 sets bold or plain fonts by column and stripes rows with c1 and
 * c2.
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

public class GridBorder extends DefaultTableCellRenderer { 

	private int style = 0;
	private int roww = 0;

	/**
	 * These are static, so every GridBorder paints with the colours passed to the most recently
	 * constructed instance.
	 */
	private static Color c1 = null;
	private static Color c2 = null;

	public GridBorder( Color c1, Color c2, int style) {
		GridBorder.c1 = c1;
		GridBorder.c2 = c2;
		this.style = style;
	}

	public Component getTableCellRendererComponent( 
			JTable table, 
			Object o, 
			boolean isSelected, 
			boolean isFocussed, 
			int row, 
			int col) { 
	
		// Get the renderer component from parent class

		Component comp = super.getTableCellRendererComponent( 
			table, o, isSelected, isFocussed, row, col);

		JLabel l = (JLabel) comp;

		ColumnBits cd;

		Font f;
		BevelFrameBorder be;
		int rowMask = 0;
		String s;

		// A style other than 1 or 2 returns the superclass label unchanged.
		switch ( style) {
			case 1:
				cd = new ColumnBits();
			
				// Each pass adds 1 and then shifts, which sets bits 1 through row. Row 0 gives 0,
				// row 2 gives 6, and row 3 gives 14 (binary 1110).
				for ( int i=0; i<row; i++) {
					rowMask++;
					rowMask<<=1;
				}	
			
				// Even results get c2 and odd results get c1, so the shading changes only where
				// the masked seed bits change the count.
				if ( cd.countBitsGroup0( (long) ( rowMask&Quiniela.seedValue))%2==0) {
					l.setBackground( c2);
				}
				else {
					l.setBackground( c1);
				}
				
				int flag = (int) Math.pow( 2, row);
				be = null;
				
				if ( (flag&Quiniela.seedValue)!=0) {
					
					// Row bit set: rows 4, 8, 11 and 14 get a 2-pixel top inset and AZUL_OSCURO at
					// setColor index 1.
					if ( row==4 || row==8 || row==11 || row==14) {
						be = new BevelFrameBorder( 
										ColorPalette.AZUL_MEDIO, 
										new Insets( 2, 0, 1, 1));
										
						be.setColor( 
							ColorPalette.AZUL_OSCURO, 1);				
						
					}
					else {
						be = new BevelFrameBorder( 
										ColorPalette.AZUL_MEDIO, 
										new Insets( 0, 0, 1, 1));
									
					}
				}
				else {
	
					// Row bit clear: rows 3, 7, 10 and 13 keep the standard insets but get
					// AZUL_OSCURO at setColor index 5.
					if ( row==3 || row==7 || row==10 || row==13) {	
						be = new BevelFrameBorder( 
										ColorPalette.AZUL_MEDIO, 
										new Insets( 0, 0, 1, 1));
						be.setColor( 
							ColorPalette.AZUL_OSCURO, 5);
					}
					else {
						be = new BevelFrameBorder( 
										ColorPalette.AZUL_MEDIO, 
										new Insets( 0, 0, 1, 1));
									
					}					
				}
			
				l.setBorder( be);

				break;
		
			case 2:
				f= null;
				// Column 0 uses bold 12 point and the other columns use plain 10 point; a new Font
				// is made on each call.
				if ( col==0) {
					f = new Font( 
										decode(""),
										Font.BOLD,
										12);
				}
				else {
					f = new Font( 
										decode(""),
										Font.PLAIN,
										10);
				}

				l.setFont( f);
			
				if ( row%2==0) {
					l.setBackground( c1);	
				}
				else {
					l.setBackground( c2);
				}

				l.setHorizontalAlignment( CENTER);
			
				break;
		}

		return l;

	}
	
	// XOR-decodes an obfuscated string with a repeating 5-value key
	private static String decode( String s) {
		char[] chars = s.toCharArray();
		int len = chars.length;
		for (int i = 0; i < len; i++) {
			int x;
			int key;
      char y = chars[x = i];
			switch(i % 5) {
				case 0:
					key = 17;
					break;

				case 1:
					key = 22;
					break;

				case 2:
					key = 24;
					break;

				case 3:
					key = 61;
					break;

				case 4:
				default:
					key = 32;
					break;
			}
			chars[x] = (char)(y ^ key);
		}

		return new String(chars);
	}
	
}
