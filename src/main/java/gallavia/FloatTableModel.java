/*
 * Shows numbers parsed from strings as Float cells, stored row-major in one vector, with three
 * columns from the default constructor and two from the other; headers come from decode.
 */
package gallavia;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class FloatTableModel extends AbstractTableModel
{
   private Vector values = new Vector();
   private String [] columnNames = new String[3];
   private int columnCount = -1;

   public FloatTableModel()
   {
      columnNames[0] = decode("");
      columnNames[1] = decode("");
      columnNames[2] = decode("");
      columnCount = 3;
   }
   /**
    * Always builds a two-column model whatever value is passed, and leaves the third header null.
    */
   public FloatTableModel(int columnCount)
   {
      columnNames[0] = decode("");
      columnNames[1] = decode("");
      this.columnCount = 2;
   }
   
   public int getColumnCount()
   {
      return columnCount;
   }
   public int getRowCount() 
   { 
      // Integer division hides a trailing partial row; for example, five values in two columns
      // give two rows.
      return values.size() / columnCount; 
   }
   
   public boolean isCellEditable(int row, int col)
   { 
      return false;
   }
   public Object getValueAt(int row, int col) 
   { 
      return ((Float)values.elementAt(row * getColumnCount() + col));
   }
 
   public void addValue(String value)
   {
      // new Float throws NumberFormatException on text that is not a number, and nothing is added
      // then.
      values.add(new Float(value));
      fireTableDataChanged();
   }
   public void clear()
   {
      values.removeAllElements();
      fireTableDataChanged();
   }
   
   public String getColumnName(int column)
   {
      return columnNames[column];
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
            case 0:  key = 'O'; break;
            case 1:  key = '('; break;
            case 2:  key = ' '; break;
            case 3:  key = 'R'; break;
            default: key = 'h'; break;
         }
         chars[i] ^= key;
      }
      return new String(chars);
   }
}
