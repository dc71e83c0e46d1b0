/*
 * A table model over one flat Vector in row-major order. Cell (row, col) is element row times the
 * column count plus col, and the row count is the vector size divided by the column count.
 */
package gallavia;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class ValueListModel extends AbstractTableModel
{
   private Vector values = new Vector();
   private int columnCount = -1;
   protected boolean visible = false;
   private boolean enabled = false;
   
   public ValueListModel(int columnCount, boolean visible, boolean enabled)
   {
      this.columnCount = columnCount;
      this.visible = visible;
      this.enabled = enabled;
   }
   public ValueListModel()
   {
   }
   
   public int getColumnCount()
   {
      return columnCount;
   }
   public int getRowCount() 
   { 
      // Integer division hides a trailing partial row: 7 values in 3 columns give 2 rows, and cell
      // (1,2) is element 5.
      return values.size() / columnCount; 
   }
   
   public boolean isEnabled()
   {
      return this.enabled;
   }
   public Object getValueAt(int row, int col) 
   { 
      return values.elementAt(row * getColumnCount() + col);
   }
   public void setValueAt(Object value, int row, int column)
   {
      values.setElementAt(value, row * getColumnCount() + column);
      fireTableDataChanged();
   }
   public void refreshAll()
   {
      fireTableDataChanged();
      fireTableStructureChanged();
   }
   public Vector getValues()
   {
      // Returns the live vector; edits made through it fire no event until refreshAll is called.
      return values;
   }
   public void clear()
   {
      values.removeAllElements();
      fireTableDataChanged();
   }
   public void addValue(Object value)
   {
      values.add(value);
      fireTableDataChanged();
   }
}
