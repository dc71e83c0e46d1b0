/*
 * Builds a single-selection JTable over a TextTableModel with white background and selection
 * colors, a styled header and one LeftColumnRenderer for every cell. The constructor styles the
 * table, sets per-index widths and locks them through configureColumns, then turns auto-resize off
 * so those widths are kept instead of being stretched to fit the viewport.
 */
package gallavia;
import app.ui2.ColorPalette;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;


public class ColumnSizedTable extends JTable
{
  TextTableModel model;
  LeftColumnRenderer cellRenderer = new LeftColumnRenderer(this);

  public ColumnSizedTable(TextTableModel model)
  {
    super(model);
    this.model=model;
    getTableHeader().setReorderingAllowed(false);
    getTableHeader().setFont(new Font(ColumnSizedTable.decodeString(""),Font.BOLD,10));
    getTableHeader().setBackground(ColorPalette.AZUL_CLARO);
    getTableHeader().setForeground(ColorPalette.AZUL_OSCURO);
    this.setBackground(ColorPalette.COLOR_BLANCO);

    this.setFont(new Font(ColumnSizedTable.decodeString(""),
                          Font.PLAIN,
                          12));
    // The selection background equals the normal background, so the table's own selection color
    // does not mark a selected row.
    this.setSelectionBackground(ColorPalette.COLOR_BLANCO);
    this.setSelectionForeground(ColorPalette.COLOR_NEGRO);
    this.setBackground(ColorPalette.COLOR_BLANCO);
    this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    this.setShowHorizontalLines(false);
    this.setShowVerticalLines(false);
    this.setIntercellSpacing(new Dimension(0, 0));
    configureColumns();
    // With a null action map, key bindings on the table find no actions to run.
    setActionMap(null);
    this.setRowHeight(25);
    setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
  }

/**
 * Fixes each width by index: 1 and 2 get 50, 0 and 4 get 100, and every other index gets 181. Five
 * columns come to 100 + 50 + 50 + 181 + 100 = 481 pixels. A null column stops the loop.
 */
void configureColumns()
  {

  TableColumnModel columnModel = getColumnModel();

  if (columnModel==null)
    return;


  int numColumns = columnModel.getColumnCount();

  for (int i=0; i<numColumns; i++)
    {
    TableColumn column = columnModel.getColumn(i);

    if (column==null)
      return;


    column.setResizable(false);

    if (i==1 || i==2)
    column.setPreferredWidth(50);
    else if (i==0 || i==4)
    column.setPreferredWidth(100);
    else
    column.setPreferredWidth(181);
    }
  }


public TableCellRenderer getCellRenderer(int row, int column) {

  return cellRenderer;
}
/**
 * XORs each character with a five-character key cycled by position modulo 5, keeping the length.
 */
private static String decodeString(String encoded) {char[] keys = {'h', 1, 'd', 'J', 'Q'};char[] result = encoded.toCharArray();int length = result.length;int index = 0;while (index < length) {result[index] = (char) (result[index] ^ keys[index % 5]);index ++;}return new String(result);}
}
