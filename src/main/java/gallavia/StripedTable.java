/*
 * Shows a PairTableModel in a JTable with a bold header that can't be reordered, and shades rows
 * alternately with two NumberCellRenderer2 colours.
 */
package gallavia;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class StripedTable extends JTable{
  PairTableModel model;
   /**
   *   Renderers for odd and even rows
   */
  NumberCellRenderer2 oddRenderer = new NumberCellRenderer2(this, new Color(255, 210, 160)),
		      	      evenRenderer = new NumberCellRenderer2(this, new Color(245, 245, 200));
  public StripedTable(PairTableModel model){
	super(model);
	this.model = model;
    getTableHeader().setReorderingAllowed(false);
	String fontFamily = unscramble("");
	getTableHeader().setFont(new Font(fontFamily,
    								  Font.BOLD, 12));
  }
  /**
   * Only the row's parity counts: rows 0, 2, 4 and so on use evenRenderer, the rest use
   * oddRenderer, in every column.
   */
  public TableCellRenderer getCellRenderer(int row, int column) {
	if(row % 2 == 0) return evenRenderer;
	return oddRenderer;
  }
  /**
   * XORs each character with a five-entry key that repeats by position, so applying it twice
   * returns the input.
   */
  private static String unscramble(String text) {
    char[] chars = text.toCharArray();
    for (int i = 0, length = chars.length; i < length; i++) {
      chars[i] = (char) (chars[i] ^ new int[] {'H', 'a', 'v', '}', '"'}[i % 5]);
    }
    return new String(chars);
  }
}
