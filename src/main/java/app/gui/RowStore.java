/*
 * Declares a capacity-limited store whose entries are either byte matrices or int values, with
 * optional int flag arrays per row, a cursor, and helpers that format a matrix's rows as display
 * strings.
 */
package app.gui;

import java.util.Vector;

public interface RowStore {

	// configure() sets up buffer type, existing rows, and its capacity
	public void configure(byte rows_type, Vector rows, int capacity);

	public byte getMode();

	public void insertRow(int position, byte[][] new_row);

	public void insertRowWithFlags(int position, byte[][] new_row,
			int[] rowburnedflag);

	public void insertValue(int position, int new_value);

	public void addRow(byte[][] new_row);

	public void addRowWithFlags(byte[][] new_row, int[] rowburnedflag);

	public void addValue(int new_value);

	public void removeRow(int position);

	public void clear();

	public int getCapacity();

	public int getSize();

	public byte[][] getRow(int position);

	public int getValue(int position);

	public void setCursor(int new_position);

	public int getCursor();

	public int[] getFlags(int position);

	public Object[] formatRows(byte[][] the_row);

	public Object[] formatRowsWithFlags(byte[][] the_row, int[] rowburnedflag);

	public Object[] formatValue(Integer the_value);
}
