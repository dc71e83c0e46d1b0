/*
 * Renders table cells as bold, centred labels and, in every column except column 0, replaces the
 * text with the owning SelectableTable's numberFormat applied to the cell's Integer value.
 */
package gallavia;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**  CLASS DESCRIPTION
  *
  * Cell renderer that centres the text in bold and formats
  * the values of every column but the first as numbers.
  * 
  */
class BasicCellRenderer extends DefaultTableCellRenderer {
  
  /**
   * Supplies numberFormat, which is read on every render call, so a change to it shows on the next
   * repaint.
   */
  private final SelectableTable formatHolder;

  public BasicCellRenderer(SelectableTable parent) {
    formatHolder = parent;
  }

  public Component getTableCellRendererComponent( 
      JTable table, Object o, boolean isSelected, boolean hasFocus, int row, int column) {

    
    Component comp = super.getTableCellRendererComponent( 
      table, o, isSelected, hasFocus, row, column);

    JLabel label = (JLabel) comp;
    
    label.setHorizontalAlignment( CENTER);
		label.setFont( 
      new Font( 
        decode(""), Font.BOLD, 12));
    
    // Cells outside column 0 must hold an Integer: any other type throws ClassCastException, and
    // null throws NullPointerException when intValue is called.
    if ( column!=0) {
      label.setText( 
        formatHolder.numberFormat.format( ( ( Integer) o).intValue()));
    }				
    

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
      // The key is picked by position modulo 5, so characters 0, 5, 10 and so on share the key 64;
      // XOR with the same key twice gives back the input.
      switch(i % 5) {
        case 0:
          key = 64;
          break;

        case 1:
          key = 61;
          break;

        case 2:
          key = 14;
          break;

        case 3:
          key = 65;
          break;

        case 4:
        default:
          key = 22;
          break;
      }
      chars[x] = (char)(y ^ key);
    }

    return new String(chars);
	}
}
