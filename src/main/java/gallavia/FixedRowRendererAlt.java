/*
 * Draws each cell as a centred ImageIcon with its text removed. Mode 1 gives every cell a plain
 * bottom-and-right BevelFrameBorder in the label background. Mode 0 builds the border from the row
 * index and from whether that row's bit is set in Quiniela.seedValue, so group boundaries move as
 * the seed changes. Other modes leave the inherited border.
 */
package gallavia;
import app.ui2.ColorPalette;
import app.pattern.ColumnBits;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**  CLASS DESCRIPTION
  *
  * Renders the cell's icon centred, with borders marking the row groups.
  * 
  */
class FixedRowRendererAlt extends DefaultTableCellRenderer {

	private Color c1 = null;
	private Color c2 = null;
	private Color borderColor = ColorPalette.cBordePartidos;
	/**
	 * Only the values 0 and 1 are handled by the switch below.
	 */
	private int mode = 0;

	public FixedRowRendererAlt( Color c1, Color c2, int mode) {		
		this.mode = mode;
	}

	public FixedRowRendererAlt( int mode) {
		this.mode = mode;
	}

	public Component getTableCellRendererComponent( 
			JTable table, 
			Object o, 
			boolean selected, 
			boolean foc, 
			int row, 
			int column) {
		
		// Get the renderer component from parent class
		Component comp = super.getTableCellRendererComponent( 
			table, o, selected, foc, row, column);

		String format = "";
		
		ColumnBits sc = new ColumnBits();
		
		int count = 0;
		
		JLabel l = (JLabel) comp;
		BevelFrameBorder b;
	
		switch ( mode) {
		
			case 1:
				l.setBorder( 
				new BevelFrameBorder( 
								getBackground(), new Insets( 0, 0, 1, 1)));
			
				break;
			
			case 0:	
			
				// Power-of-two bit for the row, for example row 4 gives 16; each row below 31 gets
				// its own bit.
				int flag = (int) Math.pow( 2, row);
				b = null;
				if ( (flag&Quiniela.seedValue)!=0) {
					// Bit set: rows 4, 8, 11 and 14 get an extra 1-pixel top inset and
					// ColorPalette.cBordePartidos via setColor index 1.
					if ( row==4 || row==8 || row==11 || row==14) {
					
						b = new BevelFrameBorder( 
										getBackground(), new Insets( 1, 0, 1, 1));
										
						b.setColor( 
							ColorPalette.cBordePartidos,1);
					
					}
					else {
						b = new BevelFrameBorder( 
										getBackground(), new Insets( 0, 0, 1, 1));
									
					}
				}
				else {
				
					// Bit clear: rows 3, 7, 10 and 13 use the normal insets and take
					// cBordePartidos via setColor index 5.
					if ( row==3 || row==7 || row==10 || row==13) {	
					
						b = new BevelFrameBorder( 
										getBackground(), new Insets( 0, 0, 1, 1));
										
						b.setColor( 
							ColorPalette.cBordePartidos,5);
					
					}
					else {
						b = new BevelFrameBorder( 
										getBackground(), new Insets( 0, 0, 1, 1));
									
					}					
				}
			
				l.setBorder( b);
				
				break;
		}
		
		// Text from the superclass is dropped, so the icon is the whole content. A value that is
		// not an ImageIcon or null throws ClassCastException.
		l.setText( null);
		ImageIcon ic = (ImageIcon) o;
		l.setIcon( ic);
		l.setHorizontalAlignment( CENTER);
		l.setVerticalAlignment( CENTER);
		
		return l; 
	
	}
	
}
