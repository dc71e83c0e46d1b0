/*
 * Fixed two-row string table whose width is set at construction; the grids fill it cell by cell
 * and JTable reads it back. Cells never set read as null.
 */
package puzzle;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.table.AbstractTableModel;

public class HintModel
extends AbstractTableModel {
  private String[][] cells;
  private int rows = 0;
  private int columns = 0;
  
  public HintModel(int columns) {
    rows = 2;
    this.columns = columns;
    cells = new String[rows][this.columns];
  }
  
  public int getColumnCount() {
    return columns;
  }
  
  public int getRowCount() {
    return rows;
  }
  
  
  /**
   * Each call fires a full data-changed event; row must be 0 or 1 and column below the width.
   */
  public void setText(String text, int row, int column) {
    cells[row][column] = text;
    fireTableDataChanged();
  }
  
  public Object getValueAt(int row, int column) {
      return cells[row][column];
  }
  
  public void columnAdded(TableColumnModelEvent e) {
  }
  
  public void stateChanged(ChangeEvent event) {
  }
  
  public void valueChanged(ListSelectionEvent event) {
  }
  
  public void columnRemoved(TableColumnModelEvent e) {
  }
  
  public void columnMoved(TableColumnModelEvent e) {
  }
}
