/*
 * Shows five-column rows in which columns 1 and 2 hold BoundedIntField editors and column 4 holds
 * a result derived from comparing them. Rows are built by appending five cells at a time, in
 * column order, through addValue and addCell, and are stored row-major in one vector. When a cell
 * is edited, updateCell writes the text into the field, reads both fields of the pair, parses them
 * as integers and stores the comparison outcome in column 4. It then notifies listeners for both
 * cells.
 */
package gallavia;
import app.ui2.BoundedIntField;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;


public class ComparisonTableModel extends AbstractTableModel 
{
   private Vector values = new Vector();
   private String[] columnNames = new String[5];
   
   public ComparisonTableModel()
   {
      columnNames[0] = decode("");        
      columnNames[1] = decode("");        
      columnNames[2] = decode("");        
      columnNames[3] = decode("");        
      columnNames[4] = decode("");        
   }  
   public int getColumnCount()
   {
      return 5;
   }
   public int getRowCount() 
   { 
      return values.size() / 5; 
   }   
   public boolean isCellEditable(int row, int col)
   { 
      // Only the two field columns are editable, and getValueAt shows their text rather than the
      // field object; the cast means those positions must hold BoundedIntField instances.
      if (col == 1 || col == 2)
         return true;
      return false;  
   }     
   public Object getValueAt(int row, int col) 
   { 
      if (col == 1 || col == 2)
         return 
            ((BoundedIntField)values.elementAt(row * getColumnCount() 
                                                                   + col)).
                                                                      getText();
      return values.elementAt(row * getColumnCount() + col);
   }    
   /**
    * The caller passes col 1 or 2; for col 1 the partner is col+1 and for col 2 it is col-1, so
    * for row 3 the pair sits at indices 16 and 17 and the result at 19.
    */
   public void updateCell(String value, int row, int col)
   {   
      String first;
      String second;
      ((BoundedIntField)values.elementAt(row * getColumnCount() 
                                                            + col)).setText(
                                                                      value);
      if (col % 2 == 0)
      {
         first = 
           ((BoundedIntField)values.elementAt(row * getColumnCount() 
                                                           + col - 1)).getText();
         second =  
            ((BoundedIntField) values.elementAt(row * getColumnCount() 
                                                                   + col)).
                                                                      getText();
      }
      else
      {
         first = ((BoundedIntField)values.elementAt(row * getColumnCount() 
                                                                    + col)).
                                                                      getText();
         second = 
           ((BoundedIntField)values.elementAt(row * getColumnCount() 
                                                                   + col + 1)).
                                                                      getText();
      }
      // If either field is blank, the result cell is set without parsing; otherwise both texts go
      // through Integer parsing, which throws NumberFormatException on non-numeric text.
      if (first.length() == 0 || second.length() == 0)
      {
         values.setElementAt("", row * getColumnCount()  + 4);
      }
      else
      {
         int a = (new Integer(first)).intValue();
         int b = (new Integer(second)).intValue();
         if (a > b)
            values.setElementAt("", row * getColumnCount()  + 4);
         else if (a < b)
            values.setElementAt("", row * getColumnCount()   + 4);
         else
            values.setElementAt("", row * getColumnCount()   + 4);
      }   
      // Two single-cell events repaint the edited field and the result without a full table
      // refresh.
      fireTableCellUpdated(row, col);
      fireTableCellUpdated(row, 4);
   }
   public void addValue(String value)
   {
      values.add(value);
      fireTableDataChanged();
   }
   public void addCell(BoundedIntField cell)
   {
      values.add(cell);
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
    * XORs each character with one of five key characters picked by position modulo 5, so applying
    * it twice restores the input.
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
            case 0:  key = '^'; break;
            case 1:  key = '\u001f'; break;
            case 2:  key = 'h'; break;
            case 3:  key = '&'; break;
            default: key = 'x'; break;
         }
         chars[i] ^= key;
      }
      return new String(chars);
   } 
}
