package gallavia;

import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.table.AbstractTableModel;

public class IconTableModel extends AbstractTableModel
{
   private Vector values = new Vector();
   private String [] columnNames = new String[3];
   
   public IconTableModel()
   {
      columnNames[0] = decode("");
      columnNames[1] = "";
      columnNames[2] = "";
   }
   public int getColumnCount()
   {
      return 1;
   }
   public int getRowCount() 
   { 
      return values.size() / 1; 
   }
   
   public boolean isCellEditable(int row, int col)
   { 
      return false;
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
 
   public void addValue(String value)
   {
      values.add(value);
      fireTableDataChanged();
   }
   public void addIcon(ImageIcon icon)
   {
      values.add(icon);
      fireTableDataChanged();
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
            case 0:  key = '['; break;
            case 1:  key = 'V'; break;
            case 2:  key = '\u0016'; break;
            case 3:  key = 'h'; break;
            default: key = '\u0007'; break;
         }
         chars[i] ^= key;
      }
      return new String(chars);
   }
}
