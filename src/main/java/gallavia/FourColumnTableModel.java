/*
 * Shows strings appended one by one into a flat vector and read row-major as four-column rows, so
 * row 2, column 3 is index 11. Only the first and last headers go through decode; the middle two
 * are literal. Cells are read-only, and clear empties the vector and notifies listeners.
 */
package gallavia;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class FourColumnTableModel extends AbstractTableModel 
{
   private Vector values = new Vector();
   private String [] columnNames = new String[4];

   public FourColumnTableModel()
   {
      columnNames[0] = decode("");
      columnNames[1] =  "";
      columnNames[2] =  "";
      columnNames[3] = decode("");
   }
   public int getColumnCount()
   {
      return 4;
   }
   public int getRowCount() 
   { 
      return values.size() / 4; 
   }
   
   public boolean isCellEditable(int row, int col)
   { 
      return false;
   }
   public Object getValueAt(int row, int col) 
   { 
      return values.elementAt(row * getColumnCount() + col);
   }
 
   public void addValue(String value)
   {
      values.add(value);
      fireTableDataChanged();
   }
   public String getColumnName(int column)
   {
      return columnNames[column];
   }  
   public void clear()
   {
      values.removeAllElements();
      fireTableDataChanged();
   }
   /**
    * Uses the same position-keyed XOR as the other models but with its own five key characters, so
    * strings are not interchangeable between classes.
    */
   private static String decode(String st)
   {
      char key;
      char [] chars = st.toCharArray(); 
      int len = chars.length;
      for (int i = 0; i < len; i++)
      {
         switch (i % 5)
         {
            case 0:  key = '2'; break;
            case 1:  key = 'p'; break;
            case 2:  key = '5'; break;
            case 3:  key = '4'; break;
            default: key = '`'; break;
         }
         chars[i] ^= key;
      }
      return new String(chars);
   }
}
