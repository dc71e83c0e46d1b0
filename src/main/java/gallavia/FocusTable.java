/*
 * Shows a FloatTableModel in a single-selection JTable with fixed, non-resizable column widths and
 * rows colored by parity. The table is its own FocusListener: the constructor registers it,
 * focusLost clears the selection and focusGained does nothing. getCellRenderer switches between
 * two NumberCellRenderers according to whether the row index is even or odd.
 */
package gallavia;
import app.ui2.ColorPalette;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;


public class FocusTable extends JTable implements FocusListener
{
  private int rowHeight =18;


  FloatTableModel model;
  NumberCellRenderer oddRenderer = new NumberCellRenderer(this,ColorPalette.AZUL_CLARO);
  NumberCellRenderer evenRenderer = new NumberCellRenderer(this,ColorPalette.AZUL_SUAVE);

  public FocusTable(FloatTableModel model)
  {
  super(model);
  this.model=model;
  getTableHeader().setReorderingAllowed(false);
  getTableHeader().setFont(new Font(FocusTable.decodeString(""),Font.BOLD,12));
  getTableHeader().setBackground(ColorPalette.AZUL_SUAVE);
  this.setShowHorizontalLines(false);
  this.setShowVerticalLines(false);

  this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
  this.setIntercellSpacing(new Dimension(0,0));
  this.setBackground(ColorPalette.COLOR_BLANCO);
  this.setRowHeight(rowHeight);
  addFocusListener(this);
  // Auto-resize is off so the widths set by configureColumns stay exact. configureColumns runs
  // after super(model) has created the columns.
  setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
  configureColumns();
  }

  /**
   * Index 2 gets 100 pixels and every other column gets 70. Four columns total 70 + 70 + 100 + 70
   * = 310. A null column ends the loop.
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

    if (i==2)
    column.setPreferredWidth(100);
    else
    column.setPreferredWidth(70);
    }
  }


  public TableCellRenderer getCellRenderer(int row, int column)
  {
  // Rows 0, 2, 4 use the renderer built with AZUL_SUAVE, and rows 1, 3, 5 use the one built with
  // AZUL_CLARO.
  if (row%2==0)
    return evenRenderer;
  else
    return oddRenderer;
  }

//Focus Listener Methods

  public void focusGained(FocusEvent e)
  {
  }

  /**
   * Clearing the selection on focus loss means a row stays selected only while the table holds
   * focus.
   */
  public void focusLost(FocusEvent e)
  {
  clearSelection();
  }

/**
 * XORs each character with a key character chosen by position modulo 5.
 */
private static String decodeString(String encoded) {char[] keys = {'d', 'f', 'u', '$', '$'};char[] result = encoded.toCharArray();int length = result.length;int index = 0;while (index < length) {result[index] = (char) (result[index] ^ keys[index % 5]);index ++;}return new String(result);}
  }
