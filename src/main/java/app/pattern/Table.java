/*
 * Keeps a table as two files: an object-serialized file holding a BetSlip2 header and, when
 * active, a ConditionSet, plus a ColumnFile of long values under the table name. load resolves the
 * path from the header label, reads the header, reopens the column file when a last index is
 * recorded, and then reads conditions from the same stream. save deletes the old file and writes
 * the header state, then the conditions, in that order. Column values are read through
 * readEncodedLongs and written either raw or ColumnBits-encoded. copyAllFrom streams another
 * table's values across in blocks.
 */
package app.pattern;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class Table {
	File file;
	/**
	 * Suffix appended to the header file path by resolvePath and copyFrom.
	 */
	String extension = AppConfig.serverHost;
	// La tabla en disco
	public String path_combinacion = "";
	ObjectInputStream input;
	FileInputStream fileInput;
	ObjectOutputStream output;
	// Las condiciones
	public ConditionSet mis_condiciones = new ConditionSet();
	// cabecera
	public BetSlip2 dcabecera = new BetSlip2();
	// NOMBRE de la tabla en disco (y de la cabecera)
	String name = "";
	public String directorio;
	/**
	 * Long-value store opened under the table name, not the header label.
	 */
	public ColumnFile mis_columnas;
	
	/**
	 * Constructor con nombre y directorio
	 * 
	 * @param n
	 *            nombre
	 * @param d
	 *            directorio
	 */
	public Table(String n, String d) {
		// The ColumnFile constructor reads its header when the file exists, which opens it; close
		// releases that handle at once, while dataOffset is kept.
		dcabecera.setLabel(n);
		name = n;
		directorio = d;
		mis_columnas = new ColumnFile(n, directorio);
		mis_columnas.close();
	}
	
	/**
	 * Returns false when the header file is missing or unreadable, or when a last index of 0 or
	 * more is recorded but the column file is absent.
	 */
	public boolean load() {
		if (resolvePath()) {
			if (readHeader()) {
				// The label is reset to the table name when they differ, so a later resolvePath
				// builds the same path.
				if (!name.equalsIgnoreCase(dcabecera.getLabel())) {
					dcabecera.setLabel(name);
				}
				if (getLastIndex() >= 0) {
					mis_columnas.close();
					mis_columnas = new ColumnFile(name, directorio);
					mis_columnas.close();
					if (!mis_columnas.fileExists()) {
						return false;
					}
					// Leaves the column file open with its pointer at dataOffset, ready for reads.
					mis_columnas.readHeader();
				}
				if (dcabecera.isActive()) {
					if (!readConditions()) {
						// A failed condition load still returns true, but the table is marked
						// inactive and its size and last index become -1.
						dcabecera.setActive(false);
						dcabecera.setFirstValue(-1);
						dcabecera.setSecondValue(-1);
					}
				}
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Realiza la operacion de guardado de la Tabla, delegando.
	 **/
	public void save() {
		boolean canSave = true;
		// primero que nada si existe alguna tabla la borramos
		if (resolvePath()) {
			// delete also closes the input stream and the column file; if removal fails, nothing
			// is written.
			canSave = delete();
		}
		// si lo pudimos borrar o si no existia, salvamos
		if (canSave) {
			try {
				FileOutputStream fileOuput = new FileOutputStream(path_combinacion);
				output = null;
				output = new ObjectOutputStream(fileOuput);
				// activa?
				if (mis_condiciones != null) {
					// The active flag follows whether conditions have content, and it decides both
					// whether conditions follow the header here and whether load reads them.
					dcabecera.setActive(mis_condiciones.hasContent());
				}
				dcabecera.writeState(output);
				if (dcabecera.isActive()) {
					writeConditions();
				}
				output.flush();
				fileOuput.close();
				// A last index of -1 means no column data is recorded, so the column handle is
				// released.
				if (dcabecera.getSecondValue() == -1 && mis_columnas.fileExists()) {
					if (mis_columnas.file != null) {
						mis_columnas.close();
					}
				}
			} catch (IOException ioex) {
				System.out.println(unscramble("") + ioex.getMessage());
			}
		} else {
			System.out.println(unscramble(""));
		}
	}
	
	public boolean matches(Table cualquierTabla) {
		// Checks stop at the first difference: header, then condition headers, then conditions.
		if (!dcabecera.sameAs(cualquierTabla.dcabecera)) {
			return false;
		}
		if (!mis_condiciones.sameHeaders(cualquierTabla.mis_condiciones.getHeaders())) {
			return false;
		}
		if (!mis_condiciones.sameConditions(cualquierTabla.mis_condiciones)) {
			return false;
		}
		return true;
	}
	
	public void closeStreams() {
		try {
			if (input != null) {
				input.close();
				input = null;
			}
			if (fileInput != null) {
				fileInput.close();
				fileInput = null;
			}
			mis_columnas.close();
		} catch (IOException ioex) {
			System.out.println(unscramble("") + ioex.getMessage());
		}
	}
	
	public void copyHeaderFrom(Table cualquierTabla) {
		dcabecera.copyFrom(cualquierTabla.dcabecera);
	}
	
	public void writeLongs(long[] values, int numberOfLongs) {
		if (mis_columnas != null) {
			mis_columnas.writeLongs(values, numberOfLongs);
		}
	}
	
	public void writeEncodedLongs(long[] values, int numberOfLongs) {
		// Each value becomes 8 bytes from ColumnBits.toBytes in one buffer, so 3 values give 24
		// bytes in a single writeBytes call; values must hold at least numberOfLongs entries.
		byte[] thatArray = new byte[numberOfLongs * 8];
		byte[] chunk = new byte[8];
		int o = 0;
		ColumnBits codec = new ColumnBits();
		for (int m = 0; m < numberOfLongs; m++) {
			chunk = codec.toBytes(values[m]);
			for (int p = 0; p < 8; p++) {
				thatArray[o++] = chunk[p];
			}
		}
		mis_columnas.writeBytes(thatArray, numberOfLongs);
	}
	
	public int readLongs(long[] collector, int withIndex, int numberOfLongs) {
		if (mis_columnas != null) {
			// Values are decoded with ColumnBits, the format writeEncodedLongs produces.
			return mis_columnas.readEncodedLongs(collector, withIndex, numberOfLongs);
		}
		return 0;
	}
	
	public void copyAllFrom(Table cualquierTabla) {
		// Copies blocks of 10000 while each read fills a whole block: 25000 longs come as 10000,
		// 10000 and 5000. The first write into a column file whose position is still 0 recreates
		// that file with its header.
		int step = 10000;
		int readings, position;
		long[] through = new long[step];
		position = 0;
		do {
			readings = cualquierTabla.readLongs(through, position, step);
			writeLongs(through, readings);
			if (readings == step) {
				position += step;
			} else {
				position += readings;
			}
		} while (readings == 10000);
	}
	
	/**
	 * Size, last index and capacity are the header's first, second and third values.
	 */
	public long getSize() {
		return dcabecera.getFirstValue();
	}
	
	public long getLastIndex() {
		return dcabecera.getSecondValue();
	}
	
	public long getCapacity() {
		return dcabecera.getThirdValue();
	}
	
	public void addCondition(Object record) {
		dcabecera.setActive(true);
		mis_condiciones.put(record);
	}
	
	public void removeCondition(int row, int columnStart, int columnEnd) {
		mis_condiciones.removeAt(row, columnStart, columnEnd);
	}
	
	public void removeColumnCondition(int from, int to, int offset, int columnStart, int columnEnd) {
		mis_condiciones.removeSubgroupAt(from, to, offset, columnStart, columnEnd);
	}
	
	public Object getCondition(int row, int columnStart, int columnEnd) {
		return mis_condiciones.findAt(row, columnStart, columnEnd);
	}
	
	public Object getValueAt(int from, int to, int columnStart, int columnEnd) {
		// The same lookup as getConditionRange with an offset of 0.
		return mis_condiciones.findMatching(from, to, 0, columnStart, columnEnd);
	}
	
	public Object getConditionRange(int from, int to, int offset, int columnStart, int columnEnd) {
		return mis_condiciones.findMatching(from, to, offset, columnStart, columnEnd);
	}
	
	public boolean setConditions(ConditionSet cualquierSet) {
		// Conditions are copied before headers; the result is always true.
		mis_condiciones.copyFrom(cualquierSet);
		mis_condiciones.copyHeadersFrom(cualquierSet);
		return true;
	}
	
	public GroupList getConditionSet() {
		return mis_condiciones.getHeaders();
	}
	
	public void setConditionSet(GroupList conditionset) {
		mis_condiciones.setHeaders(conditionset);
	}
	
	public Ticket getColumn(int index) {
		return mis_condiciones.getHeaders().getAt(index);
	}
	
	public int getColumnCount() {
		return mis_condiciones.getHeaders().size();
	}
	
	private boolean resolvePath() {
		// Built from the header label rather than name, so the path follows whatever label the
		// header holds.
		path_combinacion = AppConfig.joinPaths(directorio, dcabecera.getLabel()) + extension;
		file = new File(path_combinacion);
		return file.exists();
	}
	
	private boolean openInput() {
		try {
			input = null;
			// The stream stays open after load so readConditions can continue from it;
			// closeStreams releases it.
			fileInput = new FileInputStream(file);
			input = new ObjectInputStream(fileInput);
			return true;
		} catch (IOException ioex) {
			System.out.println(unscramble("") + ioex.getMessage());
		}
		return false;
	}
	
	private boolean readHeader() {
		if (openInput()) {
			return dcabecera.readState(input);
		}
		return false;
	}
	
	private boolean readConditions() {
		if (dcabecera.isActive()) {
			// Reads from the stream right after the header state, the order save writes them in.
			return mis_condiciones.load(input);
		}
		return false;
	}
	
	public boolean delete() {
		// Returns false when no header path was resolved, unlike ColumnFile.delete; clearing file
		// makes a repeat call return false too.
		boolean deleted = false;
		closeStreams();
		if (file != null) {
			deleted = file.delete();
			file = null;
		}
		return deleted;
	}
	
	private boolean writeConditions() {
		mis_condiciones.save(output);
		return true;
	}
	
	public void copyFrom(Table cualquierTabla) {
		copyHeaderFrom(cualquierTabla);
		setConditions(cualquierTabla.mis_condiciones);
		name = cualquierTabla.name;
		directorio = cualquierTabla.directorio;
		// Built from the copied name, whereas resolvePath uses the header label.
		path_combinacion = AppConfig.joinPaths(directorio, name) + extension;
		if (mis_columnas != null) {
			mis_columnas.close();
			mis_columnas = null;
		}
		// The old column handle is closed and replaced by one for the copied name, left closed.
		mis_columnas = new ColumnFile(name, directorio);
		mis_columnas.close();
	}
	
	/**
	 * Same position-keyed XOR as in ColumnFile, with its own five values.
	 */
	private static String unscramble(String scrambled) {
		char[] chars = scrambled.toCharArray();
		int shift;
		for (int i = 0, count = chars.length; i < count; i++) {
			switch(i % 5) {
	        case 0: 
	            shift = 113;
	            break;
	        case 1: 
	            shift = 73;
	            break;
	        case 2: 
	            shift = 110;
	            break;
	        case 3: 
	            shift = 38;
	            break;
	        default:
	            shift = 126;
			}
			chars[i] = (char)(chars[i] ^ shift);
		}
		return new String(chars);
	}
}
