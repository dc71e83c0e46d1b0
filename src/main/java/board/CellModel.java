/*
 * Table model backed by a fixed rows-by-columns Object array. Every setValueAt fires a full-table
 * change, so filling n cells fires n notifications.
 */
package board;

import javax.swing.table.AbstractTableModel;

public class CellModel extends AbstractTableModel {

	private Object[][] cells;
	private int rows = 0;
	private int columns = 0;

	public CellModel(int rows, int columns){
		this.rows = rows;
		this.columns = columns;
		cells = new Object[this.rows][this.columns];
	}

	public int getColumnCount() {
		return columns;
	}

	public int getRowCount() {
		return rows;
	}

	public void setValueAt(Object value, int row, int column) {
		cells[row][column] = value;
		fireTableDataChanged();
	}

	public Object getValueAt(int row, int column) {
		return cells[row][column];
	}

}
