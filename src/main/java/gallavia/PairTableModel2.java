/*
 * Keeps a read-only table stored row by row in one flat Vector, with as many columns as the given
 * names. Besides appending and clearing, it can drop whole three-element groups whose second and
 * third entries add up to a target sum.
 */
package gallavia;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class PairTableModel2 extends AbstractTableModel{
	private Vector items = new Vector();
	private String[] columnNames;
	private int columnCount = -1;
	public PairTableModel2(String[] columnNames){
		this.columnNames = columnNames;
		columnCount = this.columnNames.length;
	}
	public int getColumnCount(){
		return columnNames.length;
	}
	public int getRowCount(){
		// Uses the length saved at construction; an empty name array makes this divide by zero.
		return items.size()/columnCount;
	}
	public boolean isCellEditable(int rowIndex, int columnIndex){
		return	false;
	}
	public Object getValueAt(int row, int col){	
		return	items.elementAt((row*getColumnCount())+col);
	}
	public void addItem(Object item){
		items.add(item);
		fireTableDataChanged();
	}
	public void setValueAt(Object value, int row, int col){
		items.setElementAt(value, (row*getColumnCount())+col);
		fireTableDataChanged();
	}
	/**
	 * Steps through the items three at a time, skips the first of each group, and reads the next
	 * two as Integers. A matching group is deleted and the scan starts over from the front.
	 * Example with sum 5: groups (a,2,3),(b,1,1) lose the first, then (b,1,1) is kept because it
	 * sums to 2. The item count must be a multiple of three.
	 */
	public void removePairsSummingTo(int sum){
		Enumeration enumx = items.elements();
		int pos = 0;
		int n1 = 0;
		int n2 = 0;
		while(enumx.hasMoreElements()){
			enumx.nextElement();
			n1 = ((Integer)enumx.nextElement()).intValue(); 
			n2 = ((Integer)enumx.nextElement()).intValue();
			if((n1+n2)==sum){
				items.removeElementAt(pos);
				items.removeElementAt(pos);
				items.removeElementAt(pos);
				// After deletions the old enumeration no longer lines up with pos, so both are
				// reset to the start.
				enumx = items.elements();
				pos=0;
				continue;
			}
			pos = pos + 3;

		}

		fireTableDataChanged();
	}
	public void removeItemAt(int row, int col){
		// Removes a single element and shifts later cells, without firing an event.
		items.remove((row*getColumnCount())+col);
	}
	public void clearItems(){
		items.removeAllElements();
		fireTableDataChanged();
	}
	public Vector getItems(){
		return items;
	}

	public String getColumnName(int col){
		return	columnNames[col];
	}

}
