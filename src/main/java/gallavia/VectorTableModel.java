/*
 * Read-only table over a flat vector read row-major, with a column count set at construction.
 * setValueAt replaces a cell in place at row*columnCount+column; for example, row 1, column 2 of a
 * three-column model is index 5. Each change fires a full data event.
 */
package gallavia;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class VectorTableModel extends AbstractTableModel
{
   private Vector values = new Vector();
   private int columnCount = -1;
   
   public VectorTableModel(int columnCount)
   {
      this.columnCount = columnCount;
   }
   /**
    * Leaves the column count at -1.
    */
   public VectorTableModel()
   {
   }
   
   public int getColumnCount()
   {
      return columnCount;
   }
   public int getRowCount() 
   { 
      return values.size() / columnCount; 
   }
   
   public boolean isCellEditable(int row, int col)
   { 
      return false;
   }
   public Object getValueAt(int row, int col) 
   { 
      return values.elementAt(row * getColumnCount() + col);
   }
 
   public void addValue(Object value)
   {
      values.add(value);
      fireTableDataChanged();
   }
   public void setValueAt(Object value, int row, int column)
   {
      values.setElementAt(value, row * getColumnCount() + column);
      fireTableDataChanged();
   }
   
   public void refreshStructure()
   {
      fireTableStructureChanged();
   }
   public Vector getValues()
   {
      return values;
   } 
   public void clear()
   {
      values.removeAllElements();
      fireTableDataChanged();
   }
}
