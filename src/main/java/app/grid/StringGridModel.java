package app.grid;

import javax.swing.table.AbstractTableModel;

public class StringGridModel extends AbstractTableModel {

	private String[][] cells;
	private int rows = 0;
	private int columns = 0;
	public StringGridModel(int r, int c) {
		rows = r;
		columns = c;
		cells = new String[rows][columns];
	}
	public int getColumnCount() {
		return columns;
	}
	public int getRowCount() {
		return rows;
	}
	public void setCell(String s, int row, int column) {
		cells[row][column] = s;
		fireTableDataChanged();
	}
	public Object getValueAt(int i, int j) {
		return cells[i][j];
	}

}
