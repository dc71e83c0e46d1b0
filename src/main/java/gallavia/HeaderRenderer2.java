/*
 * Renders header cells of a ColoredTable with background bcolor, a BevelFrameBorder in lcolor and
 * centred text. On each call it reads m.dataModel's first column name, m.selectedColumn and the
 * table's row count. These choose the right-hand border inset and the font, so the header follows
 * the parent's state at repaint time.
 */
package gallavia;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**  CLASS DESCRIPTION
  *
  * Table header renderer drawn with a BevelFrameBorder.
  * 
  */
class HeaderRenderer2 extends DefaultTableCellRenderer {

	Color bcolor;
	Color lcolor;
	private final ColoredTable m;
	
	/**
	 * c1 becomes the border colour lcolor and c2 becomes the background bcolor.
	 */
	public HeaderRenderer2(ColoredTable parent, Color c1, Color c2) { 
		
		m = parent;
		bcolor = c2;
		lcolor = c1;
		
	}

	public Component getTableCellRendererComponent(
												JTable table, 
												Object o, 
												boolean isSelected, 
												boolean hasFocus, 
												int row, 
												int column) {
		Component comp = 
			super.getTableCellRendererComponent( 
				table, o, isSelected, hasFocus, row, column);
												
		JLabel label = (JLabel) comp;
		
		label.setBackground( bcolor);

		// The last column gets a 1-pixel right inset instead of 2 only when selectedColumn is 0
		// and the table has fewer than 15 rows. For example, 14 rows qualifies and 15 does not.
		if ( ( column==table.getColumnCount()-1) 
			  && m.selectedColumn==0
			  && table.getRowCount()<15) {
			label.setBorder( 
				new BevelFrameBorder( 
					lcolor, new Insets( 1, 0, 4, 1)));
		}
		else {
			label.setBorder( 
				new BevelFrameBorder( 
					lcolor, new Insets( 1, 0, 4, 2)));
		
		}
		
		// The tests run in order: the two column-name comparisons win over selectedColumn. Only
		// when neither matches does a non-zero selectedColumn give a plain font; otherwise the
		// font is bold 12.
		if ( m.dataModel.getColumnName( 0).equals( decode("")))
			label.setFont( 
				new Font( 
					decode(""),
					Font.BOLD,
					12));
		else if ( m.dataModel.getColumnName( 0).equals( decode("")))
			label.setFont( 
				new Font( 
					decode(""),
					Font.BOLD,
					11
				));
		else if ( m.selectedColumn!=0)
			label.setFont( 
				new Font( 
					decode(""),
					Font.PLAIN,
					12));
		else 
			label.setFont( 
				new Font( 
					decode(""),
					Font.BOLD,
					12));
		
		label.setHorizontalAlignment( CENTER);

    
		return label; 
	
	}
  
  // XOR-decodes an obfuscated string with a repeating 5-value key
  private static String decode( String s) {
    char[] chars = s.toCharArray();
    int len = chars.length;
    for (int i = 0; i < len; i++) {
			int x;
			int key;
      char y = chars[x = i];
      // The key repeats every five characters, and decoding twice with the same key returns the
      // input.
      switch(i % 5) {
        case 0:
          key = 71;
          break;

        case 1:
          key = 99;
          break;

        case 2:
          key = 58;
          break;

        case 3:
          key = 35;
          break;

        case 4:
        default:
          key = 48;
          break;
      }
      chars[x] = (char)(y ^ key);
    }

    return new String(chars);
	}
}
