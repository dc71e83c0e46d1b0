/*
 * Draws EditGrid cells centred and without a border over this instance's fixed background, and
 * EditGrid picks which instance each column uses. Text is red on the selected column and black
 * elsewhere, except that blocked unselected columns take their own text colour. Marked allowed
 * columns are bold, others plain, all at 12 points.
 */
package puzzle;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import app.ui2.ColorPalette;

class EditRenderer extends DefaultTableCellRenderer
{
  private final EditGrid grid;
  
  public EditRenderer(EditGrid grid, java.awt.Color backgroundColor) {
    this.grid = grid;
    setBackground(backgroundColor);
  }
  
  public Component getTableCellRendererComponent(
  JTable table, Object value,
  boolean isSelected, boolean hasFocus, int row, int col)
  {
    JLabel label = (JLabel) super.getTableCellRendererComponent(table, value,
      isSelected, hasFocus, row, col);
    label.setHorizontalAlignment(JLabel.CENTER);
    label.setBorder(null);
    
    // getSelectedColumn gives the lowest selected column, so once commit collapses the selection,
    // only that column is red.
    if (table.getSelectedColumn() == col) {
      label.setForeground(java.awt.Color.RED);
    } else {
      label.setForeground(ColorPalette.COLOR_NEGRO);
    }
    
    // Blocked is tested first, so a mark in a blocked column never turns bold.
    if (grid.allowed[col] == 0) {
      label.setFont(new java.awt.Font(xorString(""), java.awt.Font.PLAIN, 12));
      if (table.getSelectedColumn() != col) {
        label.setForeground(ColorPalette.Q6_TEXTO_CELDA_NO_POSIBLE);
      }
    } else if (grid.marked[col] == 1) {
      label.setFont(new java.awt.Font(xorString(""), java.awt.Font.BOLD, 12));
    } else {
      label.setFont(new java.awt.Font(xorString(""), java.awt.Font.PLAIN, 12));
    }
    
    return label;
  }

  // XORs each character with a repeating five-value key
  private static String xorString(String input) {
    char[] chars = input.toCharArray();
    for (int i = 0, n = chars.length; i < n; i++) {
      final int idx = i;
      final int key;
      switch (i % 5) {
        case 0: key = 0x7F; break;
        case 1: key = 0x49; break;
        case 2: key = 0x60; break;
        case 3: key = 0x69; break;
        default: key = 0x0B; break;
      }
      chars[idx] = (char) (chars[idx] ^ key);
    }
    return new String(chars);
  }
}
