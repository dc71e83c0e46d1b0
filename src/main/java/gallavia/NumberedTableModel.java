/*
 * Keeps a read-only table of objects stored row by row in one flat Vector. It has one extra column
 * placed in front of a numbered run of columns.
 */
package gallavia;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class NumberedTableModel extends AbstractTableModel{
	/**
	 * Number of numbered columns; getColumnCount always adds one more for the leading column.
	 */
	private int columnCount = Quiniela.threshold24;
	private Vector values = new Vector();
	private String[] columnNames = new String[columnCount+1];

	public NumberedTableModel(){
		columnNames[0] = "";
		// Default headers: column 0 is blank, and the rest read "1" up to the column count.
		for(int i=1;i<(columnCount+1);i++){
		columnNames[i] = ""+i;
		}
	}
	public NumberedTableModel(int str){
		this.columnCount = str;
		columnNames = new String[columnCount+1];
		// This constructor numbers every column, the first included, so a count of 3 gives the
		// headers "1" to "4".
		for(int i=0;i<(columnCount+1);i++){
		    columnNames[i] = ""+(i+1);
		}
	}
	public int getColumnCount(){
		return columnCount+1;
	}
	
	public int getRowCount(){
		// Each row needs columnCount+1 appended values before it shows.
		return values.size()/(columnCount+1);
	}
	
	public boolean isCellEditable(int row, int col){
	    return false;
	}
	
	public Object getValueAt(int row, int col){	
		return values.elementAt((row*getColumnCount())+col);
	}
	/**
	 * Appends
	 */
	public void addValue(Object item){
	    values.add(item);
    	fireTableDataChanged();
	}
	public void setValueAt(Object value, int row, int col){
		values.setElementAt(value, (row*getColumnCount())+col);
		fireTableDataChanged();
	}
	public String getColumnName(int col){
	    return columnNames[col];
	}
	/*Refresh*/
	public void refreshStructure(){
	    fireTableStructureChanged();
	}
	public Vector getValues(){
	    return values;
	}
	public void clearValues(){
	    values.removeAllElements();
	    fireTableDataChanged();
	}
}
