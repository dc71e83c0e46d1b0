/*
 * Stores cells column by column: the row count is fixed at Quiniela.columnCount (R), so cell (row,
 * col) sits at index col*R+row; for example, with R of 10, row 3 of column 2 is index 23. Values
 * must be appended a whole column at a time, with incrementColumns called for each column. Neither
 * reset nor incrementColumns fires events, so refreshAll must follow to show the new shape.
 */
package gallavia;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class GridTableModel extends AbstractTableModel
{
   private Vector values = new Vector();
   private int columnCount = -1;
   private boolean blankFirstColumn = false;
   
   public GridTableModel(int columnCount, boolean blankFirstColumn)
   {
      this.columnCount = columnCount;
      this.blankFirstColumn = blankFirstColumn;
   }
   public int getColumnCount()
   {
      return columnCount;
   }
   public int getRowCount() 
   { 
      return Quiniela.columnCount; 
   }
   
   public boolean isCellEditable(int row, int col)
   { 
      return false;
   }
   public Object getValueAt(int row, int col) 
   { 
      return values.elementAt(col * getRowCount() + row);
   }
   public void addValue(Object value)
   {
      values.add(value);
      fireTableDataChanged();
   }
   public void setValueAt(Object value, int row, int column)
   {
      values.setElementAt(value, column * getRowCount() + row);
      fireTableDataChanged();
   }
   public void incrementColumns()
   {
      columnCount++;
   }
   /**
    * Removing index col*R R times deletes that column's block, since each removal shifts the next
    * element down into that index.
    */
   public void removeColumn(int col)
   {
      columnCount--;
      for (int i = 0; i < getRowCount(); i++)
         values.remove(col * getRowCount());
   }
   public void reset()
   {
      columnCount = 0;
      values.removeAllElements();
   }
   
   public void refreshAll()
   {
      fireTableStructureChanged();
      fireTableDataChanged();
   }
   
   public Vector getValues()
   {
      return values;
   }
   public String getColumnName(int column)
   {
      // Column 0 is blank when blankFirstColumn is set; other headers append column+1 to a decoded
      // prefix, so column 4 ends in 5.
      return column == 0 && blankFirstColumn 
                  ? "" : (new StringBuffer()).append(decode("")).
                                                append((column + 1)).toString();
   }   
   public void clear()
   {
      values.removeAllElements();
      fireTableDataChanged();
   }
   private static String decode(String st)
   {
      char key;
      char [] chars = st.toCharArray(); 
      int len = chars.length;
      for (int i = 0; i < len; i++)
      {
         switch (i % 5)
         {
            case 0:  key = '\f'; break;
            case 1:  key = 'A'; break;
            case 2:  key = 'K'; break;
            case 3:  key = '1'; break;
            default: key = '3'; break;
         }
         chars[i] ^= key;
      }
      return new String(chars);
   }
}
