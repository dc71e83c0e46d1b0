/*
 * Keeps table cells in one flat vector in row-major order, with a column count set at
 * construction, so row r, column c sits at index r*columnCount+c. addValue appends one cell, and a
 * row appears only once columnCount cells are present. Subclasses fill and empty the model through
 * the protected addValue, getValues and clear, and refreshStructure fires a structure change so
 * listeners rebuild the columns.
 */
package gallavia;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

class BaseTableModel extends AbstractTableModel
{
   private Vector values = new Vector();
   private int columnCount = -1;
   /**
    * Static, so one ten-entry header array is shared by every instance and subclass; getColumnName
    * indexes it directly, so columns past the tenth have no name.
    */
   protected static String [] columnNames = { "", "", "", "", "",
                                              "", "", "", "", "" };
   public BaseTableModel()
   {     
   }   
   public BaseTableModel(int columnCount)
   {
      this.columnCount = columnCount;
   }   
   public Class getColumnClass(int column)
   {
      return this.getClass();
   }  
   public int getColumnCount()
   {
      return columnCount;
   }
   public String getColumnName(int column)
   {
      return columnNames[column];
   }   
   public int getRowCount() 
   { 
      return values.size() / columnCount; 
   }  
   public Object getValueAt(int row, int col) 
   { 
      return values.elementAt(row * getColumnCount() + col);
   }  
   public boolean isCellEditable(int row, int col)
   {  
      return false;  
   } 
   public void setValueAt(Object value, int row, int column)
   {
      values.setElementAt(value, row * getColumnCount() + column);
      fireTableDataChanged();
   }
   protected void addValue(Object value)
   {
      values.add(value);
      fireTableDataChanged();
   }
   protected void refreshStructure()
   {
      fireTableStructureChanged();
   }
   protected Vector getValues()
   {    
      return values;
   }  
   protected void clear()
   {
      values.removeAllElements();
      fireTableDataChanged();
   }     
}
