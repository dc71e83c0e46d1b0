/*
 * One-column table over a vector where each element is a row, with helpers to drop a single row or
 * everything after the first. getValues returns the live vector, and changes made through it fire
 * no event.
 */
package gallavia;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class SingleColumnTableModel extends AbstractTableModel
{
   private Vector values = new Vector();
   
   public int getColumnCount()
   {
      return 1;
   }
   public int getRowCount() 
   { 
      return values.size(); 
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
   public void removeRow(int row)
   {
      values.remove(row);
      fireTableDataChanged();
   }
   /**
    * Removes index 1 until one element remains, so the first row survives; on an empty vector it
    * only fires the event.
    */
   public void trimToFirstRow()
   {      
      while (values.size() > 1)
         values.remove(1);
      fireTableDataChanged();
   }
}
