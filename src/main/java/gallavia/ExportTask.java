/*
 * Exports the dataset's elements, read in groups of eight, into text load files. Each load file
 * starts with a header line and is followed by a serialized summary file. configure sets the
 * destination and limits before run. run computes file and group totals and the check digit, opens
 * file 1 through writeHeader, then reads groups, pads a group by copying a value, and writes one
 * record per group through writeRecord; with a folder it rolls over to a new file after
 * blocksPerFile records. Padded positions are kept as BlockRun entries, and when any exist run
 * copies the dataset into a new Table whose data file patchEntries overwrites. Callers poll
 * getPageIndex, isRunning and hasFailed, and can call cancel from outside.
 */
package gallavia;
import app.pattern.ColumnBits;
import app.ui2.Dialogs;
import app.pattern.Table;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.util.Date;
import java.util.Vector;

import javax.swing.JDialog;


/**
*  Thread de exportar
*/
class ExportTask implements Runnable {

    Table report;
    String folder;
    String code; // cliente
    String dateCode;
    String branch;
    String suffix;
    /**
     * Set by run to the padded number of load files before the first header is written, then
     * copied into every header line.
     */
    String header = new String(); // cantidad de archivos
    /**
     * Set by run to the number of eight-element groups, rounded up, before the first header.
     */
    String footer = new String(); // cantidad de grupos de 8 elementos

    /**
     * Recomputed by countEntries on each writeHeader call; run also stores it as the second and
     * third header values of the padded volume copy.
     */
    long entryCount = 0; // total de entradas

    /**
     * Filled by computeCheckDigit before writeHeader(1) and appended unchanged to every header
     * line.
     */
    String checkDigit = new String(); // codigo de control
    /**
     * blockCount and recordsInBlock count nonzero elements and records since the last rollover;
     * writeSummaryFile stores both, so run resets them only after the summary and the next header
     * are written.
     */
    int blockCount = 0; // elementos escritos en el archivo actual
    int recordsInBlock = 0; // registros escritos en el archivo actual

    /**
     * Element offset of the next read; it advances by the raw read count, so it tracks dataset
     * positions regardless of padding.
     */
    int pageIndex = 0; // posicion de lectura

    JDialog dialog = null;

    File currentFile = null; // archivo de carga actual
    FileOutputStream output; // manejador

    int fileIndex = 0; // indice del archivo de carga
    /**
     * Not reset by configure or by a rollover, so record numbers keep rising across all load
     * files.
     */
    int recordCount = 0; // contador de registros
    boolean failed = false;
    boolean cancelled = false;
    /**
     * Starts true and is cleared only on run's failure and cancel exits; a normal finish leaves it
     * true.
     */
    boolean running = true;
    boolean hasPadding = false;

    long blocksPerFile = 0; // registros por archivo de carga
    /**
     * Elements per load file, used only to work out how many files the dataset needs.
     */
    long bytesPerFile = 0; // elementos por archivo de carga

    /**
     * Each BlockRun holds an element offset, the copied value and a copy count; writeSummaryFile
     * adds the counts to its total and patchEntries writes the values into the volume copy.
     */
    Vector<BlockRun> entries = new Vector<BlockRun>(); // entradas duplicadas a corregir en el volumen final
    /**
     * Set in writeHeader; run compares pageIndex / 8 with totalBlocks - 1 to detect the last
     * group.
     */
    int totalBlocks = 0; // cantidad de grupos de 8 elementos

    /**
    *  Configura parametros de control de la tarea
    */
    void configure(JDialog owner, String folder, String clientCode, String dateCode, String branch, String digitCodeLow, long blocksPerFile) {
	this.dialog = owner;
	this.folder = folder;
	this.code = clientCode;
	this.dateCode = dateCode;
	this.branch = branch;
	this.suffix = digitCodeLow;
	this.blocksPerFile = blocksPerFile;

	// Each record holds eight elements, so 500 records per file give 4000 elements per file.
	this.bytesPerFile = this.blocksPerFile * 8;

	// Only the header, footer, check digit and per-file counters are cleared here; pageIndex,
	// fileIndex, recordCount and entries keep any earlier values.
	this.header = "";
	this.footer = "";
	this.checkDigit = "";
	this.blockCount = 0;
	this.recordsInBlock = 0;
    }

    /**
    * 
    *  Informe de puntero de datos
    */
    public int getPageIndex() {
	// Counts elements read so far, including zero slots returned by the reader.
	return this.pageIndex;
    }

    public boolean hasFailed() {
	// run also sets failed after a normal finish, so a caller needs isRunning too: failed with
	// running still true means the export ended normally, failed with running false means an error
	// or a cancel.
	return this.failed;
    }

    public boolean isRunning() {
	return this.running;
    }

    /**
    *  Flag de entradas duplicadas
    */
    public boolean hasPadding() {
	// Becomes true once run has padded any group.
	return this.hasPadding;
    }

    private String padLeft(String text, int size) {
	String pad = "";
	while (text.length() < size && pad.length() > 0) {
	    text = pad + text;
	}
	return text;
    }

    /**
    *  Escribe el encabezado del archivo
    */
    private boolean writeHeader(int fileIndex) {
	String st = new String();

	// Two destinations: a non-empty folder gets one file per load volume after a disk-space check,
	// while an empty folder writes into a directory created under Quiniela.savedName.
	try {
	    // verificar disponibilidad y ubicacion de nombre de archivo
	    if (this.folder.compareToIgnoreCase("") != 0) {
		boolean response = false;

		// The disk-space prompt repeats until checkDiskSpace succeeds or the user picks option
		// index 1; dialog must be a TransferDialog or the cast throws ClassCastException.
		while (!response) {
		    Dialogs.showMessage(dialog, decode("") + fileIndex + decode(""), decode(""));

		    response = ((TransferDialog) dialog).checkDiskSpace();
		    if (response) {
			continue;
		    }

		    String[] opts = { decode(""), decode("") };
		    int reply = Dialogs.showOptionDialog(dialog, decode(""), opts, decode(""));

		    if (reply == 1) {
			return false;
		    }
		}

		// se reemplaza archivo en ruta
		String fileName = this.folder + "" + File.separatorChar + decode("");
		if (decode("").length() == 0) return false;
		this.currentFile = new File(fileName);

		// An existing file is deleted only after a YES reply; any other reply aborts before a
		// stream is opened.
		if (this.currentFile.exists() == true) {
		    int reply = Dialogs.showDialog(dialog, decode(""), decode(""));

		    if (reply != Dialogs.YES_OPTION) {
			return false;
		    }

		    this.currentFile.delete();
		}
	    } else {
		// An empty savedName makes the method return false at the final else branch.
		String tmpFolder = Quiniela.savedName;
		if (tmpFolder.length() > 0) {
		    // Cleanup runs only for the first file.
		    if (fileIndex == 1) { // la eliminacion vale para el primer archivo
			// Scans numbered directory suffixes 2 through 99, deleting two fixed entries inside
			// each and then the directory; File.delete on a directory succeeds only when it is
			// empty.
			for (int idx = 0x02; idx <= 0x63; idx++) { // eliminar carpetas de exportaciones anteriores
			    String baseFolder = tmpFolder + File.separatorChar + Quiniela.header + padLeft(new Integer(idx).toString(), 2);

			    this.currentFile = new File(baseFolder);

			    if (this.currentFile.exists() == true && this.currentFile.isDirectory() == true) {
				new File(baseFolder + decode("")).delete();
				new File(baseFolder + decode("")).delete();
				this.currentFile.delete();
			    }
			}
		    }

		    String tmpFile = tmpFolder + File.separatorChar + Quiniela.header + decode("");

		    this.currentFile = new File(tmpFile);

		    // An existing path must be a directory and needs a YES reply to be replaced; if delete
		    // leaves it in place because it is not empty, mkdirs below is skipped.
		    if (this.currentFile.exists() == true) {
			if (this.currentFile.isDirectory() != true) {
			    Dialogs.showMessage(this.dialog, decode(""), decode("")); // el origen no es un directorio
			    return false;
			}

			int reply = Dialogs.showDialog(dialog, decode(""), decode("")); // verificacion de reescritura
			if (reply != Dialogs.YES_OPTION) {
			    return false;
			}

			this.currentFile.delete();
		    }
		    // mkdirs also creates missing parent directories; if it fails, a message is shown and
		    // the export is aborted.
		    if (this.currentFile.exists() == false && this.currentFile.mkdirs() != true) { // directorio inexistente
			Dialogs.showMessage(dialog, decode(""), decode("")); // no puede generar el directorio
			return false;
		    }

		    this.currentFile = null;
		    // The stream goes to a file inside the export directory; writeSummaryFile later
		    // rebuilds the same directory path for its own file.
		    this.currentFile = new File(tmpFile + File.separatorChar + decode(""));
		} else {
		    return false; // no folder picked to write into
		}
	    }

	    // FileOutputStream truncates an existing file; FileNotFoundException is thrown when the
	    // path cannot be opened for writing.
	    this.output = new FileOutputStream(this.currentFile);
	} catch (FileNotFoundException ex) {
	    return false;
	} catch (IOException ex) {
	    return false;
	}

	// Header fields in order: file index, client code, date code, branch, suffix, six-digit entry
	// count, file count, group count, check digit, then 87 spaces.
	st = new String("");
	st = st + padLeft(new Integer(fileIndex).toString(), 2) + decode("");
	st = st + padLeft(this.code, 2); // cliente siempre va con 2
	st = st + this.dateCode;
	st = st + this.branch;
	st = st + this.suffix;

	// Groups of eight over size plus capacity, rounded up: 100 elements give 12 full groups plus a
	// remainder, so 13. run's last-group test reads this value, so writeHeader(1) must run before
	// the read loop.
	this.totalBlocks = new Long((Quiniela.dataset.getSize() + Quiniela.dataset.getCapacity()) / 8L).intValue(); // grupos de 8 elementos del dataset
	if ((Quiniela.dataset.getSize() + Quiniela.dataset.getCapacity()) % 8 != 0) {
	    this.totalBlocks++;
	}

	// countEntries reads through the whole dataset again each time a header is written.
	entryCount = countEntries(this.totalBlocks);
	st = st + padLeft(new Long(entryCount).toString(), 6);
	st = st + this.header + this.footer; // 2 de header y 6 de footer
	st = st + this.checkDigit;

	// completar con espacios
	for (int idx = 0; idx < (87); idx++) {
	    st = st + " ";
	}

	try {
	    // getBytes encodes with the platform default charset.
	    this.output.write(st.getBytes()); // escribir buffer
	} catch (IOException ex) {
	    return false;
	}

	return true;
    }

    /**
     *  Escribe el archivo de resumen del archivo generado
     */
    private boolean writeSummaryFile(int fileIndex, int totalBlocks, int totalRecords) {
        new String();

        // Uses the same directory layout as writeHeader; in folder-less mode with an empty
        // savedName, currentFile keeps its previous value.
        if (this.folder.compareToIgnoreCase("") == 0) {
            String deployPath = Quiniela.savedName;
            if (deployPath.length() > 0) {
                String tmpFile = deployPath + File.separatorChar + Quiniela.header + decode("");
                this.currentFile = null;
                this.currentFile = new File(tmpFile + File.separatorChar + decode("")); // abrir canal de salida
            }
        } else {
            currentFile = new File(folder + "" + File.separatorChar + decode("")); // abrir canal de salida
        }

        try {
            // The total includes padded copies: 13 elements plus one duplicated copy give 14,
            // which rounds up to 2 groups of eight.
            int totalSize = new Long(Quiniela.dataset.getSize()).intValue();

            if (this.entries.size() > 0) { // sumar las entradas duplicadas
                for (int incr = 0; incr < this.entries.size(); incr++) {
                    totalSize += this.entries.get(incr).count;
                }
            }

            int blockTotal = totalSize / 8; // grupos de 8 elementos
            if (totalSize % 8 != 0) {
                blockTotal++;
            }

            // Serialized in this order: name, group total, element total, per-file element and
            // record counters, then the current Date; a reader must use the same order.
            ObjectOutputStream dataResult = new ObjectOutputStream(new FileOutputStream(currentFile));
            dataResult.writeObject(Quiniela.header);	// nombre
            dataResult.writeInt(blockTotal);
            dataResult.writeInt(totalSize);
            dataResult.writeInt(this.blockCount);
            dataResult.writeInt(this.recordsInBlock);
            dataResult.writeObject(new Date());
            dataResult.close();

            return true;
        } catch (IOException ex) {
            return false;
        }
    }

    /**
     *  Escribe un registro con los elementos del bloque
     */
    private boolean writeRecord(int size, long[] block) {
        String st;
        String objstr;
        ColumnBits decoder = new ColumnBits();
        st = new String();
        // recordCount is bumped before writing, so the first record is number 1.
        this.recordCount++;

        try {
            // The size is written as one digit, because it counts the nonzero slots of an
            // eight-element group (0 to 8).
            st = "" + padLeft(new Integer(this.recordCount).toString(), 8);
            st = st + new Integer(size).toString();

            objstr = "";

            int zeros = 0;	// cantidad de ceros de la fila actual

            // Each of the first size slots is split by ColumnBits into 14 rows of three columns;
            // each row adds the token of its first nonzero column, or nothing when all three are
            // zero.
            for (int idx = 0; idx < size; idx++) {
                byte[][] columns = decoder.toColumnMatrix(block[idx]);
                if (block[idx] == 0) {
                    zeros++;
                }

                for (int filas = 0; filas < 14; filas++) {
                    if (columns[filas][0] != 0) {
                        st = st + "";
                    } else if (columns[filas][1] != 0) {
                        st = st + "";
                    } else if (columns[filas][2] != 0) {
                        st = st + "";
                    }
                }

                // Only the first slot also yields two pair rows of four columns; the first nonzero
                // column of each row builds objstr, which goes at the end of the record.
                if (idx == 0) { // es la primera fila
                    byte[][] pares = decoder.toPairMatrix(block[idx]);

                    if (pares[0][0] != 0) {
                        objstr = "";
                    } else if (pares[0][1] != 0) {
                        objstr = "";
                    } else if (pares[0][2] != 0) {
                        objstr = "";
                    } else if (pares[0][3] != 0) {
                        objstr = "";
                    }

                    if (pares[1][0] != 0) {
                        objstr = objstr + "";
                    } else if (pares[1][1] != 0) {
                        objstr = objstr + "";
                    } else if (pares[1][2] != 0) {
                        objstr = objstr + "";
                    } else if (pares[1][3] != 0) {
                        objstr = objstr + "";
                    }
                }
            }

            // completar hasta 8 elementos
            for (int valor = size - zeros; valor < 8; valor++) {
                st = st + decode("");
            }

            st = st + objstr;

            // An IOException returns false, and run then marks the export failed and stops.
            this.output.write(st.getBytes()); // escribir buffer
        } catch (IOException ex) {
            return false;
        }

        return true;
    }

    /**
     *  Computa el digito de control a partir de sucursal y sufijo
     */
    private void computeCheckDigit() {
        int result = 0;

        // Weighted digit sum modulo 11: branch 12 and suffix 3 give 1*1 + 2*2 + 3*3 = 14, and 14
        // mod 11 = 3. Any non-digit character makes the Integer parse throw NumberFormatException.
        String digits = this.branch + this.suffix;

        // multiplicar cada digito por su posicion
        for (int idx = 0; idx < digits.length(); idx++) {
            result = result + (new Integer(digits.substring(idx, idx + 1)).intValue() * (idx + 1));
        }

        // resto modulo 11 en 2 posiciones
        this.checkDigit = padLeft(new Integer(result % 11).toString(), 2);
    }

    /**
     *  Cancela la iteracion
     */
    public void cancel() {
        // run checks the flag once at the top of each loop pass, so the group in progress is
        // finished first; a cancelled export closes its stream without writing a summary.
        cancelled = true;
    }

    /**
     *   Cuerpo del Thread 
     */
    public void run() {
        // bdb_idx counts records in the current file and is reset on rollover; total_records keeps
        // accumulating nonzero elements.
        int bdb_idx = 0; 	// registros escritos en el archivo actual
        int total_records = 0; // totalizar registros

        // One buffer is reused for every group, and padding writes into it before writeRecord
        // reads it.
        long[] iteration = new long[8]; // bloque leido
        int length;

        this.failed = false;
        this.hasPadding = false;

        this.fileIndex = 1; // indice del archivo actual en el lote

        // cantidad de archivos de carga
        int total_files = new Long(Quiniela.dataset.getSize() + Quiniela.dataset.getCapacity()).intValue() / new Long(this.bytesPerFile).intValue();
        if ((Quiniela.dataset.getSize() + Quiniela.dataset.getCapacity()) % this.bytesPerFile != 0) {
            total_files = total_files + 1;
        }

        if (folder.compareToIgnoreCase("") == 0) { // un solo archivo a completar
            total_files = 1;
        }

        this.header = padLeft(new Integer(total_files).toString(), 2);

        int number = new Long(Quiniela.dataset.getSize() + Quiniela.dataset.getCapacity()).intValue() / 8; // grupos de 8 elementos
        if ((Quiniela.dataset.getSize() + Quiniela.dataset.getCapacity()) % 8 != 0) {
            number = number + 1;
        }

        this.footer = padLeft(new Integer(number).toString(), 6);

        // generar el digito de control
        this.computeCheckDigit();

        // writeHeader(1) also sets totalBlocks and entryCount, which the loop and the volume copy
        // read later.
        if (this.writeHeader(1) == false) {
            this.failed = true;
            this.running = false;
            return;
        }

        this.fileIndex = 1;
        // Reopens the columns after countEntries, inside writeHeader, has read through them.
        Quiniela.dataset.mis_columnas.open();	// comenzar desde columna inicial

        do {
            // permitir cancelar
            if (this.cancelled == true) {
                try {
                    this.output.close();
                } catch (IOException ex1) {
                }

                this.failed = true;
                this.running = false;

                return;
            }

            // tomar de a 8 elementos
            length = Quiniela.dataset.mis_columnas.readEncodedLongs(iteration, this.pageIndex, 8);
            int readCount = length;

            if (length > 0) {
                int padding = 0;

                // In the last group, if slots 1 to 7 are all zero, the lone value is copied into
                // slot 1 and one duplicate is recorded; any other last group gets no padding.
                if ((this.pageIndex / 8) == (this.totalBlocks - 1)) { // es el ultimo grupo
                    for (int idx = 1; idx < 8; idx++) {
                        if (iteration[idx] == 0) {
                            padding++;
                        }
                    }

                    // un grupo con un solo elemento se completa duplicandolo
                    if (padding > 6) {
                        iteration[1] = iteration[0];
                        padding = 0x01;
                    } else {
                        padding = 0;
                    }
                } else {
                    // In other groups only slot 1 is checked; when it is zero it takes slot 0's
                    // value, counting one duplicate.
                    for (int idx = 1; idx < 2; idx++) {
                        if (iteration[idx] == 0) {
                            iteration[idx] = iteration[idx - 1];
                            padding++;
                        }
                    }
                }

                // registrar las entradas duplicadas
                if (padding > 0) {
                    this.hasPadding = true;

                    // A last-group entry starts at pageIndex + padding with slot 0's value;
                    // otherwise the entry starts at pageIndex + 8 - padding with slot 7's value.
                    if ((this.pageIndex / 8) == (this.totalBlocks - 1)) {
                        this.addEntry(this.pageIndex + padding, iteration[0], padding);
                    } else {
                        this.addEntry(this.pageIndex + 8 - padding, iteration[7], padding);
                    }
                }

                // contar elementos no vacios
                int totalColumns = 0x00;
                for (int idx = 0; idx < iteration.length; idx++) {
                    if (iteration[idx] != 0x00) {
                        totalColumns++;
                    }
                }

                // length becomes the nonzero count, so the do-while also stops after a group whose
                // slots are all zero, not only when the reader returns nothing.
                length = totalColumns;
                bdb_idx++;

                total_records = total_records + length;

                // Advancing by readCount rather than the nonzero count keeps offsets aligned with
                // the dataset.
                this.pageIndex = this.pageIndex + readCount;

                this.blockCount = this.blockCount + length;
                this.recordsInBlock = this.recordsInBlock + 1; // toda iteracion es un registro

                if (this.writeRecord(length, iteration) == false) { // ante error marcar falla
                    this.failed = true;
                    this.running = false;
                    return;
                }

                // completar el archivo actual y generar uno nuevo
                if ((this.folder.compareTo("") != 0) && (bdb_idx == this.blocksPerFile)) {
                    try {
                        this.output.close();
                    } catch (IOException ee) {

                        this.failed = true;
                        this.running = false;

                        return;
                    }

                    this.writeSummaryFile(this.fileIndex, bdb_idx, total_records);

                    this.fileIndex++;

                    if (this.writeHeader(this.fileIndex) == false) { // ante error marcar falla
                        this.failed = true;
                        this.running = false;

                        return;
                    }

                    // reiniciar totalizadores
                    this.recordsInBlock = 0;
                    this.blockCount = 0;
                    bdb_idx = 0;
                }
            }
        } while (length > 0);

        try {
            this.output.close(); // cerrar canal
        } catch (IOException ex) {
            this.failed = true;
            this.running = false;

            return;
        }

        // The last summary covers the records written since the most recent rollover.
        this.writeSummaryFile(this.fileIndex, bdb_idx, total_records);
        // Existing comment treats failed as the end marker; running stays true on this path.
        this.failed = true; // marcar fin de la tarea

        // generar una copia del volumen con las entradas duplicadas
        if (this.entries.size() > 0) {
            String daughterExtension = decode("");
            Table presentation = new Table(Quiniela.header + daughterExtension, Quiniela.directory);

            presentation.load();
            presentation.copyHeaderFrom(Quiniela.dataset);
            presentation.setConditions(Quiniela.dataset.mis_condiciones);

            presentation.dcabecera.setName(Quiniela.header + daughterExtension);

            // copiar las columnas
            if (Quiniela.dataset.mis_columnas.fileExists() == true) {
                presentation.mis_columnas.open();
                presentation.mis_columnas.create();

                // Copies 10000 longs at a time until a read returns fewer: 25000 longs take reads
                // of 10000, 10000 and 5000.
                long[] buffer = new long[10000];
                int recordStatus = 0;

                int indexQ = 0;

                do {
                    recordStatus = Quiniela.dataset.readLongs(buffer, indexQ, 10000);

                    if (recordStatus > 0) {
                        presentation.writeLongs(buffer, recordStatus);

                        indexQ = indexQ + recordStatus;
                    }
                } while (recordStatus == 10000);

                presentation.mis_columnas.close();
            }

            // escribir las entradas duplicadas en el volumen generado
            patchEntries(presentation);

            // The first header value is the dataset size minus every duplicated count: 13 elements
            // with one duplicate give 12.
            long gross_total = (Quiniela.dataset.getSize());

            for (int countArray = 0; countArray < this.entries.size(); countArray++) {
                gross_total = gross_total - new Integer((this.entries.get(countArray)).count).longValue();
            }

            presentation.dcabecera.setFirstValue(gross_total);
            presentation.dcabecera.setSecondValue(this.entryCount);
            presentation.dcabecera.setThirdValue(this.entryCount);

            presentation.dcabecera.resetStartDate();
            presentation.dcabecera.setCategory(Quiniela.labelIndex10);

            presentation.save();

            presentation.closeStreams();
        }
    }

    /**
     *  Contador de registros activos por tabla de datos
     */
    private long countEntries(int iterations) {
        // Counts slots greater than zero in each group, and counts a lone element as two to match
        // the duplicate run adds: groups with 8, 8 and 1 give 18.
        long[] iteration = new long[8];
        int start = (iterations - 1) * 8;
        int total = 0;

        Quiniela.dataset.mis_columnas.open(); // comenzar desde columna inicial
        Quiniela.dataset.readLongs(iteration, (iterations - 1) * 8, 8);

        // This loop's pageIndex shadows the field, so counting does not move the export's read
        // offset.
        for (int pageIndex = 0; pageIndex < iterations; pageIndex++) {
            int countArray = 0;

            Quiniela.dataset.readLongs(iteration, pageIndex * 8, 8);

            for (int idx = 0; idx < 8; idx++) {
                if (iteration[idx] > 0) {
                    countArray++;
                }
            }

            if (countArray == 1) { // un elemento solo se duplica
                countArray++;
            }

            total = total + countArray;
        }

        return new Integer(total).longValue();
    }

    /**
     *   Agrega una entrada
     */
    private void addEntry(int startPos, long block, int count) {
        // startPos is an element offset; patchEntries multiplies it by 8 to get a byte position.
        BlockRun newBlock = new BlockRun(startPos, block, count);
        this.entries.add(newBlock);
    }

    /**
     *   Escribe las entradas duplicadas en el archivo del volumen
     */
    private void patchEntries(Table presentation) {
        // With no entries, no file is opened.
        if (this.entries.size() == 0) {
            return;
        }
        RandomAccessFile raf = null;

        try {
            // Opens the copied table's data file, whose path is built from Quiniela.directory, the
            // table name and Quiniela.message.
            raf = new RandomAccessFile(Quiniela.joinPath(Quiniela.directory, presentation.dcabecera.getName()) + Quiniela.message, decode("").length() == 0 ? "rw" : decode(""));
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        }

        byte[] buffer = new byte[1];
        String data = "";

        try {
            // saltar la cabecera
            do {
                raf.read(buffer, 0, 1);
                if (buffer[0] != -1) {
                    data = data + new String(buffer);
                }
            }
            while ((buffer[0] != -1) && (raf.length() > raf.getFilePointer()));

            long originalPos = raf.getFilePointer();

            ColumnBits approach = new ColumnBits();

            for (int idx = 0; idx < this.entries.size(); idx++) {
                // An entry with startPos 41 and a header ending at byte 120 seeks to 41 * 8 + 120
                // = 448, then writes count big-endian longs there.
                raf.seek((new Integer((this.entries.get(idx)).startPos).longValue() * 8) + originalPos); // posicion de bloque

                // escribir "count" veces el mismo valor
                for (int tmp = 0; tmp < (this.entries.get(idx)).count; tmp++) {
                    raf.writeLong(this.entries.get(idx).block);
                }
            }

            raf.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     *  decrypt
     */
    private static String decode(String encoded) {
        // XORs each character with the key character at its index modulo 5; the output has the
        // same length, and decoding twice gives back the input.
        char[] decoded = encoded.toCharArray();
        int size = decoded.length;
        for (int idx = 0; idx < size; idx++)
            decoded[idx] = (char)(decoded[idx] ^ ("\105\120\037\006\133".charAt(idx % 5)));
        return new String(decoded);
    }
}
