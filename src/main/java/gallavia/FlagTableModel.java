/*
 * Holds three-column rows in a flat row-major vector, plus two int arrays, states and locked,
 * sized by Quiniela.columnCount and indexed by position, each entry 1 (YES) or 0 (NO). toggle
 * flips an entry, applyLock flips it only where locked is 1 and clears it elsewhere, and
 * selectAndLock sets both. The arrays are returned by reference, so callers see and can change
 * live state.
 */
package gallavia;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class FlagTableModel extends AbstractTableModel
{
   private Vector values = new Vector();
   private int columns = -1;
   private static int YES = 1;
   private static int NO = 0;
   private int [] states = new int[Quiniela.columnCount];
   private int [] locked = new int[Quiniela.columnCount];
   
   public FlagTableModel()
   {
      resetStates();
   }
   public void resetStates()
   {
      for (int i = 0; i < Quiniela.columnCount; i++)
         states[i] = NO;
   }
   
   public int getColumnCount()
   {
      return 3;
   }
   public int getRowCount() 
   { 
      return values.size() / 3; 
   }
   
   public boolean isCellEditable(int row, int col)
   { 
      return false;
   }
   public Object getValueAt(int row, int col) 
   { 
      if (col == 1)   // column 1 shows no value
         return null;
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
   public boolean isSelected(int col)
   {
      if (states[col] == YES)
         return true;
      return false;
   }
   /**
    * Scans states at indices 0 up to the current row count, so entries beyond that count are not
    * consulted.
    */
   public boolean hasSelection()
   {
      for (int i = 0; i < getRowCount(); i++)
         if (isSelected(i))
            return true;
      return false;
   }
   public void toggle(int col)
   {
       states[col] = states[col] == YES ? NO : YES;
       fireTableDataChanged();
   } 
   /**
    * Copies locked.length entries, so locks must be at least that long or an
    * ArrayIndexOutOfBoundsException is thrown; no event fires.
    */
   public void setLocked(int [] locks)
   {
      for (int i = 0; i < locked.length; i++)
         locked[i] = locks[i];
   }
   public void applyLock(int col)
   {
       // Example: locked 1 and state 0 gives 1; locked 0 gives 0 whatever the state.
       states[col] = locked[col] == 1 
                            ? (states[col] == YES) ? NO : YES : NO;
       fireTableDataChanged();
   } 
   public boolean isLocked(int col)
   {
      return locked[col] == 1; 
   }
   public int [] getStates()
   {
      return states;
   }
   public int [] getLocks()
   {
      return locked;
   }
   public void setStates(int [] newStates)
   {
      for (int i = 0; i < states.length; i++)
         states[i] = newStates[i];
      fireTableDataChanged();
   }
   public void selectAndLock(int col)
   {   
     states[col] = YES;
     locked[col] = YES;   
   }
   public void clear()
   {
      values.removeAllElements();
      fireTableDataChanged();
   }
}
