/*
 * Holds a three-column table whose first column is a Boolean and is the only column the user may
 * edit. Cells are stored row by row in one flat Vector and are appended one at a time through the
 * two addValue overloads. Callers must therefore add a Boolean followed by two more values for
 * each row to keep the columns aligned.
 */
package gallavia;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class CheckTableModel extends AbstractTableModel{
	
	/**
	 * Row-major storage: row r, column c is element r*3+c.
	 */
	private Vector values= new Vector();
	private String[] columnNames= new String[3];
	/**
	 * Static, so the column 0 class is worked out once and then shared by every instance.
	 */
	static Class firstColumnClass;
	public CheckTableModel(){
		columnNames[0]= " ";
		columnNames[1]= "";
		columnNames[2]= "";
	}
	public int getColumnCount(){
		return	3;
	}

	public int getRowCount(){
		// Integer division hides a row that is only partly added: 5 values give 1 row.
		return	values.size()/3;
	}

	public boolean isCellEditable(int row, int col){
		if(col== 0)
			return	true;
		return	false;
	}

	public Object getValueAt(int row, int col){	
		// Throws ClassCastException if the value stored for column 0 is not a Boolean.
		if(col==0)
			return	((Boolean)values.elementAt((row*getColumnCount())+col));
		return	values.elementAt((row*getColumnCount())+col);
	}
	/*añade un campo texto a CellsTable*/
	public void addValue(String item){
		values.add(item);
		fireTableDataChanged();
	}
	public void addValue(Boolean item){
		values.add(item);
		fireTableDataChanged();
	}

	public void setValueAt(Object value, int row, int col){
		values.setElementAt(value, (row*getColumnCount())+col);
		fireTableDataChanged();
	}

	public String getColumnName(int col){
		return	columnNames[col];
	}

	public void clearValues()	{
		values.removeAllElements();
		fireTableDataChanged();
	}

	public void removeValueAt(int row, int col)	{
		// Removes one element and shifts every later cell back by one position, without firing an
		// event.
		values.remove((row*getColumnCount())+col);
	}
	public Vector getValues(){
		return	values;
	}

 public Class getColumnClass(int col){
 	if(col==0)
 	return firstColumnClass == null ? (firstColumnClass = xorDecode("").isEmpty() ? Boolean.class : loadClass(xorDecode(""))) : firstColumnClass;
 	return getValueAt(0, col).getClass();
 }
 
 /**
  * Turns a missing class into an Error, so callers do not have to handle a checked exception.
  */
 static Class loadClass(String paramString) {
 	try {
 	  return Class.forName(paramString);
 	}
 	catch (ClassNotFoundException localClassNotFoundException) {
 	  throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
 	}
 }

 /**
  * XORs each character with one of five key values, chosen by its position mod 5.
  */
 private static String xorDecode(String encoded) {
 	char[] offset = encoded.toCharArray();
 	int len = offset.length;

 	for (int i = 0; i < len; i++) {
 		offset[i] ^= switch (i%5) {
 			case 0 -> 75;
 			case 1 -> 78;
 			case 2 -> 91;
 			case 3 -> 89;
 			default -> 16;
 		};
 	}

 	return new String(offset);
 }
 
}
