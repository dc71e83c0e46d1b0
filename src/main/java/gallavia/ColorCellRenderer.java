/*
 * Renders cells of a ColoredTable as centred labels with striped backgrounds, numeric formatting
 * and a BevelFrameBorder in lcolor. On each call it reads the parent's fixedWidths, columnIndex
 * and selectedColumn. These decide which columns are parsed, whether a cell is formatted as an int
 * or a float, whether column 0 gets the c1 background while other columns get the informative
 * colour, and whether parsed zeros are blanked.
 */
package gallavia;
import app.ui2.ColorPalette;
import app.ui2.TextFormat;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**  CLASS DESCRIPTION
  *
  * Table cell renderer with alternating row colours.
  * The border class is the BevelFrameBorder class.
  * 
  */
class ColorCellRenderer extends DefaultTableCellRenderer {
	
	/**
	 * c1 is the background for even rows and, in the special case below, for column 0.
	 */
	Color c1;
	Color lcolor;
	private final ColoredTable m;

	public ColorCellRenderer( ColoredTable parent, Color c1, Color c2) { 
		
		m = parent;
		this.c1 = c1;
		lcolor = c2;
	
	}

	public Component getTableCellRendererComponent( 
			JTable table, Object 
			o, boolean isSelected, 
			boolean hasFocus, 
			int row, 
			int column) {
 
		

		Component comp = 
			super.getTableCellRendererComponent( 
				table, o, isSelected, hasFocus, row, column);
		
		JLabel l = (JLabel) comp;

		// Row 0 counts as even, so rows 0, 2, 4 get c1 and the others get
		// ColorPalette.COLOR_BLANCO.
		if ( row%2==0) {
			l.setBackground( c1);
		}
		else {
			l.setBackground( 
				ColorPalette.COLOR_BLANCO);
		}
	
		// -1 means the cell was not parsed, so the zero-blanking checks below apply only to a cell
		// that was parsed and held 0.
		int i=-1;
		float f=-1;
	
		// With fixedWidths false every column is parsed; with it true only column 1 is. Non-empty
		// text must be a valid number, or the Integer or Float constructor throws
		// NumberFormatException.
		if ( m.fixedWidths==false || (m.fixedWidths==true && column==1)) {
			
			if ( l.getText().length()>0) {
				// format the numeric text
				
				if ( m.columnIndex==1) {
					// When columnIndex is 1, text such as "1500" becomes 1500 and goes to
					// TextFormat.formatInt. Any other columnIndex goes through Float and
					// TextFormat.formatFloat.
					i = ( new Integer( l.getText())).intValue();
					l.setText(
						TextFormat.formatInt( i));
				}
				else {
					f = ( new Float( l.getText())).floatValue();
					l.setText(
						TextFormat.formatFloat( f));
				
				}
			}
			
		}
		
		// ------- Special Cases --------

		if ( m.columnIndex==1 && m.selectedColumn!=-1 && m.selectedColumn!=100) {
			if ( column==0) {
				l.setFont( 
					new Font( 
						decode(""),
						Font.PLAIN,
						12));

				l.setBackground( c1);
				
			}
			else {
				l.setBackground( 
					ColorPalette.COLOR_INFORMATIVO);
			}
		}

		// When selectedColumn is -1, a cell parsed as integer 0 or float 0.0 is shown empty.
		if ( m.selectedColumn==-1 && m.selectedColumn!=100 && i==0) {
			l.setText( "");
		}
	
		if ( m.selectedColumn==-1 && m.selectedColumn!=100 && f==0) {
			l.setText( "");
		}
	
		// A new border is built on each call, with a 1-pixel inset on the right side only.
		l.setBorder( 
				new BevelFrameBorder( 
					lcolor, new Insets( 0, 0, 0, 1)));

		l.setHorizontalAlignment( CENTER);
			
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
          key = 102;
          break;

        case 1:
          key = 92;
          break;

        case 2:
          key = 66;
          break;

        case 3:
          key = 119;
          break;

        case 4:
        default:
          key = 71;
          break;
      }
      chars[x] = (char)(y ^ key);
    }

    return new String(chars);
	}
}
