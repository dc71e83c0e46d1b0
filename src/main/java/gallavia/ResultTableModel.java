/*
 * Read-only Swing TableModel over an Object[][] grid, with column names shared statically and
 * produced by decode. Listener registration does nothing, so views are never told of changes made
 * through setValueAt.
 */
package gallavia;

import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

class ResultTableModel implements TableModel {

	static protected String[] columnNames = { decode(""),
			decode(""), decode(""),
			decode(""), decode(""),
			decode("") };

	private Object[][] rows = null;

	public ResultTableModel() {
		// Zero rows, each sized to the number of column names.
		rows = new Object[0][columnNames.length];
	}

	public ResultTableModel(Object[][] a) {
		// Keeps the caller's array itself, so later changes to it show in the table.
		rows = a;
	}

	public int getColumnCount() {
		return columnNames.length;
	}

	public int getRowCount() {
		return rows.length;
	}

	public String getColumnName(int i) {
		return columnNames[i];
	}

	public Class getColumnClass(int i) {
		// Reads the first row, so the model needs at least one row; a null first cell gives this
		// model's class instead.
		if (rows[0][i] != null) {
			return rows[0][i].getClass();
		} else {
			return this.getClass();
		}
	}

	public boolean isCellEditable(int row, int column) {
		return false; // cells are read-only
	}

	public void setValueAt(Object value, int row, int column) {

		rows[row][column] = value;
	}

	public Object getValueAt(int row, int column) {

		return rows[row][column];
	}

	public void addTableModelListener(TableModelListener tl) {
	}

	public void removeTableModelListener(TableModelListener tl) {
	}

	// reverses the XOR obfuscation of embedded strings
	private static String decode(String s) {
		// Each char is XORed with a key picked by its index mod 5, so index 7 takes key 23;
		// applying it twice gives back the input.
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0: key = 55; break;
				case 1: key = 76; break;
				case 2: key = 23; break;
				case 3: key = 102; break;
				default: key = 103; break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars);
	}
}
