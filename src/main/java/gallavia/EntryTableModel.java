/*
 * Holds a three-column table in one flat Vector and stores cell (row, col) at index row*3+col, so
 * cells are appended one at a time. Editing is allowed first per row, by the int flags given to
 * the constructor, and then per cell, by a byte matrix that ColumnBits builds from
 * Quiniela.dataset.dcabecera.getAmount(). Each mutation fires a full data-changed event;
 * refreshStructure fires a structure change instead.
 */
package gallavia;
import app.pattern.ColumnBits;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class EntryTableModel extends AbstractTableModel {
	/**
	 * getRowCount divides the size by 3 and truncates, so a partly filled last row stays hidden
	 * until its third cell is added.
	 */
	private Vector rows = new Vector();
	// Names of Columns
	private String[] columnNames = new String[3];
	// Editable Rows
	private int[] editableFlags;
	ColumnBits settings = new ColumnBits();
	// cell editing status array
	private byte cellFlags[][];

	public EntryTableModel(int[] f) {
		columnNames[0] = decode("");
		columnNames[1] = decode("");
		columnNames[2] = decode("");

		// Copies the flags, so later writes to the caller's array don't change editability.
		// isCellEditable indexes this array by row, so it needs an entry for every row shown.
		editableFlags = new int[f.length];

		for (int i = 0; i < editableFlags.length; i++)
			editableFlags[i] = f[i];

		// Quiniela.dataset and its dcabecera must already be set when this constructor runs.
		cellFlags = settings.toColumnMatrix(Quiniela.dataset.dcabecera.getAmount()); // array to indicate editing flags
	}

	public int getColumnCount() {
		return 3;
	}

	public int getRowCount() {
		return rows.size() / 3;
	}

	public boolean isCellEditable(int row, int col) {

		if (editableFlags[row] != 1)
			return false;

		// A row is locked when its three flags sum to 1 or less. For example, {0,1,0} sums to 1
		// and blocks column 1 too, while {1,1,0} sums to 2 and leaves columns 0 and 1 editable.
		if (cellFlags[row][0] + cellFlags[row][1] + cellFlags[row][2] <= 1) // only fixed results
			return false;

		if (cellFlags[row][col] == 0) // column not flagged for this row
			return false;

		return true;
	}

	public Object getValueAt(int row, int col) {
		// For example, row 2, column 1 reads index 2*3+1 = 7.
		return rows.elementAt((row * getColumnCount()) + col);
	}

	/**
	 * Adds one cell, not a whole row; three calls complete one row.
	 */
	public void addRow(Object a) {
		rows.add(a);
		fireTableDataChanged();
	}

	public void setValueAt(Object aVal, int aRow, int aCol) {
		rows.setElementAt(aVal, (aRow * getColumnCount()) + aCol);
		fireTableDataChanged();
	}

	/**
	 * Writes at the same index as setValueAt; the index must already exist, or setElementAt throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void setCell(Object aVal, int aRow, int aCol) {

		rows.setElementAt(aVal, (aRow * getColumnCount()) + aCol);
		fireTableDataChanged();
	}

	public void refreshStructure() {
		fireTableStructureChanged();
	}

	/**
	 * Returns the live Vector, so changes made through it fire no table events.
	 */
	public Vector getRows() {
		return rows;
	}

	public String getColumnName(int index) {
		return columnNames[index];
	}

	public void clearRows() {
		rows.removeAllElements();
		fireTableDataChanged();
	}

	// XOR-decodes an obfuscated string with a repeating 5-value key
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		int len = chars.length;
		for (int i = 0; i < len; i++) {
			int x;
			int key;
			char y = chars[x = i];
			switch (i % 5) {
			case 0:
				key = 104;
				break;

			case 1:
				key = 43;
				break;

			case 2:
				key = 48;
				break;

			case 3:
				key = 57;
				break;

			case 4:
			default:
				key = 29;
				break;
			}
			chars[x] = (char) (y ^ key);
		}

		return new String(chars);
	}
}
