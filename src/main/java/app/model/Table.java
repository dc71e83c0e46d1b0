/*
 * Represents a table as two files: an object-stream file holding a SessionState header and, when
 * its flag is set, a ConditionSet, plus a ColumnStore of 64-bit values under the same name and
 * directory. load reads the header and then the conditions from one open stream, so they must be
 * read in that order. It also requires a valid column file whenever the header's end stamp is
 * above zero. save deletes any existing table file and writes the header followed by the
 * conditions. Row values move through readLongs and the write methods, and appendFrom copies
 * another table's values in chunks.
 */
package app.model;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Tabla en memoria
 */

public class Table {
	// Estructura de information
	public SessionState dcabecera= new SessionState();
	public String directorio;
	// Archivos de fisicos
	File file;
	// Tipo de archivo
	String suffix = AppConfig.tableExtension;
	// Streams de lectura y escritura
	ObjectInputStream input=null;
	ObjectOutputStream output=null;
	// Condiciones
	public ConditionSet mis_condiciones = new ConditionSet();
	// Almacenamiento por columnas
	public ColumnStore mis_columnas;
	// Ruta
	public String path_combinacion="";
	// Nombre de la tabla
	String name="";
	// Streams de lectura de archivos
	FileInputStream fileInput;

	/**
	 * Building the column store may open its file to check the header, so it is closed straight
	 * away.
	 */
	public Table(String tableName, String dir) {
		dcabecera.setName(tableName);
		name = tableName;
		directorio = dir;
		mis_columnas = new ColumnStore(tableName, directorio);
		mis_columnas.close();
	}
	/** Recuperar la tabla del archivo correspondiente
	 * 
	 * @return El status de la operacion
	 */
	public boolean load() {
		if (resolvePath()) {
			if (readHeader()) {
				// El nombre del archivo debe de ser el mismo que
				// el nombre de la tabla
				if (!name.equalsIgnoreCase(dcabecera.getName())) {
					return false;
				}
				// Leer la columna si hay datos
				if (getSize()>0) {
					mis_columnas.close();
					mis_columnas=new ColumnStore(dcabecera.getName(), directorio);
					mis_columnas.close();
					if (mis_columnas.fileExists()) {
						if (!mis_columnas.checkHeader()) {
							return false;
						}
					} else {
						return false;
					}
				}
				// Leer conditions si es que hay
				if (dcabecera.isFlag()) {
					// If the conditions cannot be read, the table still loads but is marked as
					// having none, with start and end stamps reset to -1.
					if (!readConditions()) {
						dcabecera.setFlag(false);
						dcabecera.setStartStamp((long)-1);
						dcabecera.setEndStamp((long)-1);
					}
				}
			} else {
				return false;
			}
		} else {
			return false;
		}
		// The object input stream is still open here; close releases it.
		return true;
	}
	/**
	 * Operacion para guardar la tabla actual
	 */
	public void save() {
		boolean status = true;
		if (resolvePath()) {
			// Any existing file is removed first; if that deletion fails nothing is written and
			// only a message is printed.
			status=delete();
		}
		if (status) {
			try {
				FileOutputStream fileOutput = new FileOutputStream(path_combinacion);
				output=null;
				output = new ObjectOutputStream(fileOutput);
				if (mis_condiciones!=null) {
					// The flag is recomputed so it matches what is written next, because load
					// reads conditions only when it is set.
					dcabecera.setFlag(mis_condiciones.hasConditions());
				}
				dcabecera.writeTo(output);
				if (dcabecera.isFlag()) { writeConditions(); }
				output.flush();
				fileOutput.close();
				// With an end stamp of -1 and an existing column file, the column store's handle
				// is released after saving.
				if ((dcabecera.getEndStamp()==-1) && (mis_columnas.fileExists())) {
					if (mis_columnas.file!=null){
						mis_columnas.close();
					}
				}
			} catch (IOException e) {
				System.out.println(decode("") + e.getMessage());
			}
		} else {
			System.out.println(decode(""));
		}
	}
	public boolean sameAs(Table convicondiciones) {
		// Compares header, then column list, then conditions, returning false at the first
		// difference.
		if (!dcabecera.sameAs(convicondiciones.dcabecera))        return false;
		if (!mis_condiciones.sameTable(convicondiciones.mis_condiciones.getTable()))    return false;
		if (!mis_condiciones.sameAs(convicondiciones.mis_condiciones))    return false;
		return true;
	}
	public void close() {
		try {
			if (input!=null) { input.close(); input=null; }
			if (fileInput!=null) { 
				fileInput.close(); fileInput=null; 
			}
			mis_columnas.close();
		} catch (IOException e) {
			System.out.println(decode("")+e.getMessage());
		}
	}
	public void copyHeaderFrom(Table convicondiciones) {
		dcabecera.copyFrom(convicondiciones.dcabecera);
	}
	public void writeLongs(long[] nuevos_datos, int cantidad) {
		if (mis_columnas!=null) mis_columnas.writeLongs(nuevos_datos, cantidad);
	}
	
	/**
	 * Bulk write - converts all longs to bytes first and writes them in one call
	 */
	public void writeLongBytes(long[] nuevos_datos, int cantidad) {
		// Packs each value's 8 bytes in sequence so the column store receives all of them in a
		// single write.
		byte[] bytes = new byte[cantidad * 8];
		byte[] temp = new byte[8];
		int idx = 0;
		
		ComponentController converter = new ComponentController();
		
		for (int i = 0; i < cantidad; i++) {
			temp = converter.longToBytes(nuevos_datos[i]);
			for (int j = 0; j < 8; j++) {
				bytes[idx++] = temp[j];
			}
		}
		
		mis_columnas.writeBytes(bytes, cantidad);
	}
	public int readLongs(long[] nuevos_datos, int id_inicio, int cantidad) {
		// readLongBlock can return fewer than requested at the end of the data; without a column
		// store 0 is returned.
		if (mis_columnas!=null) return mis_columnas.readLongBlock(nuevos_datos, id_inicio, cantidad);
		return 0;
	}
	public void appendFrom(Table table) {
		// Example: with 25000 source values the loop reads 10000, 10000, then 5000 and stops; with
		// exactly 20000 the third read returns 0, which is still passed to writeLongs before the
		// loop ends.
		int chunk = 10000;
		int actual = 0;
		int inicio = 0;
		long[] temporal = new long[chunk];
		while (true) {
			actual=table.readLongs(temporal, inicio, chunk);
			// An empty source still reaches writeLongs, which makes a fresh store create its
			// column file with only a header.
			this.writeLongs(temporal, actual);
			// The next start position advances by the number of values actually read.
			if (actual==chunk) inicio+=chunk; else inicio+=actual;
			if (actual<chunk) break;
		}
	}
	public long getRowCount() {
		return dcabecera.getStartStamp();
	}
	public long getSize() {
		return dcabecera.getEndStamp();
	}
	public long getCapacity() {
		return dcabecera.getLastStamp();
	}
	public void addValue(Object value) {
		// Setting the flag makes save write the condition set after the header.
		dcabecera.setFlag(true);
		mis_condiciones.put(value);
	}
	public void addCondition(int id_condicion, int estado_inicial, int ubicacion_actual) {
		mis_condiciones.removeMatching(id_condicion, estado_inicial, ubicacion_actual);
	}
	public void addRangeCondition(int id_condicion, int estado_inicial, int ubicacion_actual, int estado_final, int ubicacion_final) {
		mis_condiciones.removeByPair(id_condicion, estado_inicial, ubicacion_actual, estado_final, ubicacion_final);
	}
	public Object getCondition(int id_condicion, int estado_inicial, int ubicacion_actual) {
		return mis_condiciones.find(id_condicion, estado_inicial, ubicacion_actual) ;
	}
	public Object getValueAt(int id_condicion, int ubicacion_actual, int estado_final, int ubicacion_final) {
		return mis_condiciones.findFull(id_condicion,ubicacion_actual,0,estado_final,ubicacion_final);
	}
	public Object getRange(int id_condicion, int estado_inicial, int ubicacion_actual, int estado_final, int ubicacion_final) {
		return mis_condiciones.findFull(id_condicion,estado_inicial,ubicacion_actual,estado_final,ubicacion_final);
	}
	public boolean setConditions(ConditionSet t) {
		mis_condiciones.copyFrom(t);
		mis_condiciones.mergeFrom(t);
		return true;
	}
	public ColumnList getColumnList() {
		return mis_condiciones.getTable();
	}
	public void setColumnList(ColumnList t) {
		mis_condiciones.setTable(t);
	}
	public Selection getColumn(int i) {
		return mis_condiciones.getTable().get(i);
	}
	public int getColumnCount() {
		return mis_condiciones.getTable().size();
	}
	private boolean resolvePath(){
		// Sets both the path and the File that save and delete use, so it must run before delete
		// can remove anything.
		path_combinacion=AppConfig.joinPath(directorio, dcabecera.getName())+suffix;
		file = new File(path_combinacion);
		return file.exists();
	}
	private boolean openInput() {
		try {
			input=null;
			fileInput = new FileInputStream(file);
			input = new ObjectInputStream(fileInput);
			return true;
		} catch (IOException e) {
			System.out.println(decode("")+e.getMessage());
			return false;
		}
	}
	private boolean readHeader() {
		if (openInput()) {
			// Reading the header leaves the stream positioned at the conditions, which
			// readConditions reads next.
			return dcabecera.readFrom(input);
		}
		return false;
	}
	private boolean readConditions() {
		if (dcabecera.isFlag()) {
			return mis_condiciones.load(input);
		}
		return false;
	}
	public boolean delete() {
		boolean status=false;
		// Closes the streams first; returns false when no file was resolved.
		close();
		// The File is cleared, so another delete returns false until resolvePath runs again.
		if (file!=null) { status=file.delete(); file=null; }
		return status;
	}
	private boolean writeConditions() {
		mis_condiciones.save(output);
		return true;
	}
	public void copyFrom(Table convicondiciones){
		copyHeaderFrom(convicondiciones);
		this.setConditions(convicondiciones.mis_condiciones);
		name=convicondiciones.name;
		directorio=convicondiciones.directorio;
		// The path is rebuilt from the copied name and directory so a later save writes under the
		// copied table's name.
		path_combinacion=AppConfig.joinPath(directorio, name)+suffix;
		if (mis_columnas!=null) {
			mis_columnas.close();
			mis_columnas=null;
		}
		// The column store is replaced so it points at the copied table's column file, and its
		// handle is closed.
		mis_columnas = new ColumnStore(name, directorio);
		mis_columnas.close();
	}
	private static String decode(String input) {
		char[] in = input.toCharArray();
		int length = in.length;
		for (int idx = 0; idx < length; ++idx) {
			// Caracter de la clave segun la posicion
			char k;
			// Same position-keyed XOR scheme as the column store's decode, with a different
			// five-character key.
			switch(idx%5){
				case 0: k = (char)'8'; break;
				case 1: k = (char)'f'; break;
				case 2: k = (char)20; break;
				case 3: k = (char)'D'; break;
				default:
					k = (char)'/';
			}
			in[idx] = (char) (in[idx] ^ k);
		}
		return new String(in);
	}
}
