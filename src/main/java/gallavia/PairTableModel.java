/*
 * Shows integers parsed from strings in two-column rows, appended cell by cell into one row-major
 * vector, so an odd count leaves the last value unshown until its partner arrives. Headers come
 * from decode, and the table is read-only.
 */
package gallavia;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class PairTableModel extends AbstractTableModel
{
   private Vector values = new Vector();
   private String [] columnNames = new String[2];
   
   public PairTableModel()
   {
      columnNames[0] = decode("");
      columnNames[1] = decode("");
   }
   public int getColumnCount()
   {
      return 2;
   }
   public int getRowCount() 
   { 
      return values.size() / 2; 
   }
   
   public boolean isCellEditable(int row, int col)
   { 
      return false;
   }
   public Object getValueAt(int row, int col) 
   { 
      return values.elementAt(row * getColumnCount() + col);
   }
 
   /**
    * new Integer throws NumberFormatException on non-numeric text, leaving the vector unchanged.
    */
   public void addInteger(String value)
   {
      values.add(new Integer(value));
      fireTableDataChanged();
   }
   public void clear()
   {
      values.removeAllElements();
      fireTableDataChanged();
   }
   /**
    * The index must be 0 or 1, since the header array has two entries.
    */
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
            case 0:  key = '6'; break;
            case 1:  key = 'g'; break;
            case 2:  key = 'm'; break;
            case 3:  key = 'E'; break;
            default: key = 'w'; break;
         }
         chars[i] ^= key;
      }
      return new String(chars);
   }
}
