package app.gui;

import java.util.Vector;

public class RowBuffer implements RowStore {

	private int capacity = 5;
	private Vector rows;

	// El cursor apunta al ultimo elemento del buffer.
	private int cursor;

	private byte mode = 0;
	private Vector flags;

	public RowBuffer() {
	}

	public void configure(byte mode, Vector initial_rows, int capacity) {

		this.capacity = capacity;
		this.mode = mode;
		if (initial_rows == null) {

			rows = new Vector();
		} else
			rows = initial_rows;

		// En el modo 2 se guardan tambien las banderas de cada fila
		if (this.mode == 2)
			flags = new Vector();

	}

	public byte getMode() {
		return mode;
	}

	public void insertRow(int position, byte[][] bitarray) {

		if (bitarray != null && rows != null) {
			if (rows.size() >= capacity) {
				// Error
			} else {

				byte[][] element = new byte[bitarray.length][bitarray[0].length];
				for (int i = 0; i < bitarray.length; i++) {
					for (int j = 0; j < bitarray[0].length; j++) {
						element[i][j] = bitarray[i][j];

					}
				}

				rows.insertElementAt(element, position);
				// El cursor pasa al ultimo elemento del buffer
				cursor = rows.size() - 1;
			}
		} else {
			// Error
		}
	}

	public void insertRowWithFlags(int position, byte[][] bitarray,
			int[] rowburnedflag) {

		if (bitarray != null && rows != null) {
			if (rows.size() >= capacity) {
				// Error
			} else {

				byte[][] element = new byte[bitarray.length][bitarray[0].length];
				for (int i = 0; i < bitarray.length; i++) {
					for (int j = 0; j < bitarray[0].length; j++) {
						element[i][j] = bitarray[i][j];

					}
				}

				rows.insertElementAt(element, position);
				flags.insertElementAt(rowburnedflag, position);
				// El cursor pasa al ultimo elemento del buffer
				cursor = rows.size() - 1;

			}
		} else {
			// Error
		}
	}

	public void insertValue(int position, int datum) {
		if (rows != null) {
			if (rows.size() >= capacity) {
				// Error
			} else {
				rows.insertElementAt(new Integer(datum), position);
				// El cursor pasa al ultimo elemento del buffer
				cursor = rows.size() - 1;

			}
		} else {
			// Error
		}
	}

	public void addRow(byte[][] new_row) {

		if (new_row != null && rows != null) {
			if (rows.size() >= capacity) {
				// Error
			} else {

				byte[][] element = new byte[new_row.length][new_row[0].length];
				for (int i = 0; i < new_row.length; i++) {
					for (int j = 0; j < new_row[0].length; j++) {
						element[i][j] = new_row[i][j];
					}
				}
				rows.addElement(element);
				// El cursor pasa al ultimo elemento del buffer
				cursor = rows.size() - 1;
			}
		} else {
			// Error
		}
	}

	public void addRowWithFlags(byte[][] new_row, int[] rowburnedflag) {
		if (new_row != null && rows != null) {
			if (rows.size() >= capacity) {
				// Error
			} else {

				byte[][] element = new byte[new_row.length][new_row[0].length];
				for (int i = 0; i < new_row.length; i++) {
					for (int j = 0; j < new_row[0].length; j++) {
						element[i][j] = new_row[i][j];

					}
				}
				rows.addElement(element);
				flags.addElement(rowburnedflag);
				// El cursor pasa al ultimo elemento del buffer
				cursor = rows.size() - 1;
			}
		} else {
			// Error
		}
	}

	public void addValue(int new_value) {

		if (rows != null) {
			if (rows.size() >= capacity) {
				// Error
			} else {
				rows.addElement(new Integer(new_value));
				// El cursor pasa al ultimo elemento del buffer
				cursor = rows.size() - 1;
			}
		} else {
			// Error
		}
	}

	public void removeRow(int position) {

		if (rows == null || rows.size() <= 0) {
			// Error
		} else {
			rows.remove(position);
			try {
				if (mode == 2) {
					if (flags != null)
						flags.remove(position);
				}
			} catch (ArrayIndexOutOfBoundsException e) {
			}

		}
	}

	public void clear() {

		if (rows != null) {
			if (rows.size() <= 0) {
				// Exception
			} else
				rows.removeAllElements();
		} else {
			// Exception
		}
		if (flags != null)
			flags.removeAllElements();
		cursor = -1;
	}

	public int[] getFlags(int position) {

		if (flags != null) {
			if (flags.size() <= 0)
				return null;
			else
				return (int[]) flags.get(position);
		} else
			return null;
	}

	public int getSize() {

		if (rows != null) {
			if (rows.size() <= 0) {
				// Exception
				return -1;
			} else
				return rows.size();
		} else {
			// Exception
			return -1;
		}
	}

	public int getCapacity() {

		return capacity;
	}

	public byte[][] getRow(int position) {

		if (rows != null) {
			if (rows.size() <= 0) {
				// Exception
				return null;
			} else {
				return (byte[][]) rows.get(position);
			}

		} else {
			// Exception
			return null;
		}

	}

	public int getValue(int position) {

		if (rows != null) {
			if (rows.size() <= 0) {
				// Exception
				return -1;
			} else {
				return ((Integer) rows.get(position)).intValue();
			}

		} else {
			// Exception
			return -1;
		}
	}

	public void setCapacity(int new_capac) {

		capacity = new_capac;
	}

	public void setCursor(int new_position) {

		// Si hay errores de indice me voy al fondo
		if (new_position < -1 || new_position > getSize())
			new_position = -1;
		this.cursor = new_position;
	}

	public int getCursor() {

		return cursor;
	}

	// Formatea cada fila de la matriz del orden del bitarrays

	// Retorna las filas con el formato, de toda la matriz
	public Object[] formatRows(byte[][] bitarrays) {

		Object str_array[] = new Object[bitarrays.length];
		clearStrings(str_array);
		for (int i = 0; i < str_array.length; i++) {
			int aux = 0;
			for (int j = 0; j < bitarrays[0].length; j++) {
				if (bitarrays[i][j] == 1) {

					if (j == bitarrays[0].length - 1) {
						str_array[i] += ""; // sufijo---
					} else {
						str_array[i] = str_array[i]
								+ new Integer(j).toString();
					}
				}
			}
			if (((String) str_array[i]).equals("")) {
				str_array[i] = "-";
			}
		}
		return str_array;
	}

	// Retorna las filas con el formato, de toda la matriz,
	// chequea si estan quemadas
	// Si no esta quemada no tiene asterisco
	// Si esta quemada tiene asterisco
	public Object[] formatRowsWithFlags(byte[][] bitarrays, int[] rowburnedflag) {

		Object str_array[] = new Object[bitarrays.length];
		clearStrings(str_array);
		for (int i = 0; i < str_array.length; i++) {
			int aux = 0;
			for (int j = 0; j < bitarrays[0].length; j++) {
				if (bitarrays[i][j] == 1) {
					if (j == bitarrays[0].length - 1) {
						str_array[i] += ""; // sufijo---
					} else {
						str_array[i] = str_array[i]
								+ new Integer(j).toString();
					}
				}
			}
			if (((String) str_array[i]).equals("")) {
				str_array[i] = "-";
			}

			if (rowburnedflag[i] > 0) {

				if (!str_array[i].equals("-"))
					str_array[i] = str_array[i] + "*";
			}
		}

		return str_array;
	}

	// Retorna el valor con el formato
	public Object[] formatValue(Integer value) {

		return null;
	}

	private void clearStrings(Object[] strs) {
		if (strs == null)
			return;

		for (int i = 0; i < strs.length; i++) {
			strs[i] = "";
		}
	}
}
