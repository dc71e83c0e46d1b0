/*
 * Shows a TripleTableModel in a single-selection JTable with one BasicCellRenderer for every cell,
 * a styled header and non-resizable columns. The table listens to its own mouse events, and only
 * mouseReleased acts: it reads the current selected row and column and, unless nothing is selected
 * or the column is the first, narrows the selection to that one cell.
 */
package gallavia;
import app.ui2.ColorPalette;

import java.awt.Font;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.NumberFormat;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;


public class SelectableTable extends JTable implements MouseListener
{

  TripleTableModel model;
  BasicCellRenderer cellRenderer = new BasicCellRenderer(this);
  NumberFormat numberFormat = NumberFormat.getInstance();

  public SelectableTable(TripleTableModel model)
  {

  super(model);
  this.model=model;
  getTableHeader().setReorderingAllowed(false);
  getTableHeader().setFont(new Font(SelectableTable.decodeString(""),Font.BOLD,12));
  getTableHeader().setBackground(ColorPalette.AZUL_CLARO);
  this.setFont(new Font(SelectableTable.decodeString(""), Font.BOLD, 12));
  this.setSelectionBackground(ColorPalette.AZUL_SUAVE);
  this.setSelectionForeground(ColorPalette.COLOR_NEGRO);
  this.setBackground(ColorPalette.AZUL_CLARO);
  this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
  this.setShowHorizontalLines(false);
  this.setShowVerticalLines(false);
  // Runs after super(model) has created the columns. It only turns off resizing and leaves widths
  // unchanged.
  disableColumnResizing();
  addMouseListener(this);
  // A null action map leaves key bindings with no actions to run.
  setActionMap(null);
  this.setRowHeight(20);
  }

  /**
   * Stops at the first null column. Widths are left unchanged.
   */
  void disableColumnResizing()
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
    }
  }


  public TableCellRenderer getCellRenderer(int row, int column)
  {

  return cellRenderer;
  }


  public void mouseClicked(MouseEvent e)
  {
  }

  public void mousePressed(MouseEvent e)
  {
  }

  public void mouseReleased(MouseEvent e)
  {

  // Reads the table's current selection rather than the mouse position in the event.
  int row = getSelectedRow();
  int column = getSelectedColumn();

  // getSelectedRow and getSelectedColumn return -1 when nothing is selected.
  if (row<0 || column<0)
    return;


  // When the first column is selected the selection is left as it is.
  if (column==0) return;

  // Setting both intervals to one index narrows the selection to a single cell, for example row 4,
  // column 2.
  setRowSelectionInterval(row,row);
  setColumnSelectionInterval(column,column);

  }

  public void mouseEntered(MouseEvent e)
  {
  }

  public void mouseExited(MouseEvent e)
  {
  }
  /**
   * XORs each character with a five-value key chosen by index modulo 5.
   */
  private static String decodeString(String encoded) {char[] keys = {'>', 30 /* 0x1e */, '%', 4, 18};char[] result = encoded.toCharArray();int length = result.length;int index = 0;while (index < length) {result[index] = (char) (result[index] ^ keys[index % 5]);index ++;}return new String(result);}
  }
