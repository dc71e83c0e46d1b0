/*
 * Converts the encoded long words of a pattern table into numbered binary chunk files of four
 * bytes per word, one file per page of up to 16320 words, plus a six-byte index file. open must be
 * called first: it loads the table, opens its column stream, reads the total word count from the
 * table header and builds the output path. run, used as a Runnable, or exportAll then walks the
 * column stream page by page. run also counts zero words and tracks them through emptyCount,
 * written and the idle flag, which callers poll through isIdle and getWritten.
 */
package gallavia;
import app.ui2.Dialogs;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JDialog;

public class ChunkExporter
implements Runnable {
JDialog dialog;
/**
 * Cleared while run works and set back when it finishes normally or rejects blank paths.
 */
private boolean idle = true;
private int progress = 0;
private String inputPath = new String();

app.pattern.Table source;
File outputFile;
int fileIndex = 0;
String name;
int blockCount;
int remainder;
long totalLength;
/**
 * Incremented by encodeWord for every zero word and reset at the start of run.
 */
int emptyCount = 0;
app.pattern.ColumnBits codec = new app.pattern.ColumnBits();
String outputDir = new String();
int written = 0;

public ChunkExporter(JDialog dialog) {
	this.dialog = dialog;
}

/**
 * Must precede run or exportAll, which read from the stream opened here and use totalLength as
 * their stop point.
 */
public void open(String inputPath, String outputDir) {
	this.inputPath = inputPath;
	this.outputDir = outputDir;
	source = new app.pattern.Table(outputDir, inputPath);
	source.load();
	source.mis_columnas.open();
	totalLength = source.dcabecera.getFirstValue();
	// Splits the total into full pages and a remainder, e.g. 40000 words give 2 full pages and
	// 7360 left over.
	blockCount = (int) (totalLength / 16320);
	remainder = (int) (totalLength % 16320);
	// Chunk and index file names are appended straight onto this joined string.
	this.outputDir = Quiniela.joinPath(this.inputPath, this.outputDir);
}

public int getWritten() {
	return written;
}

public boolean isIdle() {
	return idle;
}

public void run() {
	idle = false;
	if (inputPath.length() == 0 || outputDir.length() == 0) {
		idle = true;
		Dialogs.showMessage(dialog, xorText(""),
															xorText(""));
		return;
	}
	long[] pageBuffer = new long[16320];
	int chunks = 0;
	// This local, not the field, counts words read so far and is the offset of the next read.
	int written = 0;
	int read = 0;
	emptyCount = 0;
	byte[] header = new byte[6];
	try {
		while (written < totalLength) {
			read = source.mis_columnas.readEncodedLongs(pageBuffer, written, 16320);
			if (read <= 0) break; // no columns to read
				chunks++;
				written += read;
				progress = written;
				// Each page gets its own file named from the current fileIndex, which is then
				// advanced for the next page.
				File file = new File(outputDir +
														 paddedIndex());
				++fileIndex;
				FileOutputStream fout = new FileOutputStream(file);
				int emptyCountBefore = emptyCount;
				for (int i = 0; i < read; i++) {
					byte[] bytes = encodeWord(pageBuffer[i]);
					fout.write(bytes);
				}
				// Adds only the non-zero words of this page, e.g. 16320 read with 20 zero words
				// adds 16300 to the written field.
				progress = read - (emptyCount - emptyCountBefore);
				this.written += progress;
				fout.close();
		}
		source.closeStreams();
		// index file: chunk count, byte size of the last chunk, empty words, written when
		// it has a name
		if (xorText("").length() > 0) {
			File file = new File(outputDir +
													 xorText(""));
			FileOutputStream fout = new FileOutputStream(file);
			// Three little-endian 16-bit fields: chunk count, byte length of the last page,
			// zero-word count; e.g. 3 chunks give bytes 03 00.
			header[1] = (byte) ( (chunks & 0xff00) >> 8);
			header[0] = (byte) (chunks);
			// Four bytes per word, so a last page of 7360 words gives 29440; a full page gives
			// 65280, which still fits in 16 bits.
			int end = read * 4;
			header[3] = (byte) ( (end & 0xff00) >> 8);
			header[2] = (byte) (end);
			header[5] = (byte) 0;
			header[4] = (byte) 0;
			header[5] = (byte) ( (emptyCount & 0xff00) >> 8);
			header[4] = (byte) (emptyCount);
			fout.write(header);
			fout.close();
		}
		idle = true;
	}
	catch (FileNotFoundException ex) {
		// I/O errors are only printed to standard output, not passed to the caller.
		System.out.println(ex.toString());
	}
	catch (IOException ex) {
		System.out.println(ex.toString());
	}
}

/**
 * Returns fileIndex in decimal, left-padded with pad up to three characters only while pad is
 * non-empty.
 */
private String paddedIndex() {
	String text = Integer.toString(fileIndex);
	String pad = "";
	while (text.length() < 3 && pad.length() > 0) {
		text = pad + text;
	}
	text = "" + text;
	return text;
}

// Packs each column into two bits; an empty word is marked by 0xFF in its last byte
private byte[] encodeWord(long value) {

	final int A = 0;
	final int B = 1;
	final int C = 2;
	byte[] bytes = new byte[4];
	// Row r of the matrix lands in byte r / 4 at bits 2*(r % 4), e.g. row 5 goes to byte 1, bits 2
	// and 3.
	byte[][] matrix = codec.toColumnMatrix(value);
	int count = 0;
	// A zero word skips the matrix and bumps emptyCount so run can subtract it from its page
	// total.
	if (value == 0) {
		bytes[3] = (byte) 255;
		emptyCount++;
		return bytes;
	}
	for (int i = 0; i < 4; i++) {
		bytes[i] = 0;
		for (int j = 0; j < 4; j++) {
			if (i != 4 || j != 4) {
				if (matrix[count][0] == 1) {
					int shift = (2 * j);
					bytes[i] |= (A << shift);
				}
				else if (matrix[count][1] == 1) {
					int shift = (2 * j);
					bytes[i] |= (B << shift);
				}
				else if (matrix[count][2] == 1) {
					int shift = (2 * j);
					bytes[i] |= (C << shift);
				}
				count++;
			}
		}
	}
	return bytes;
}

/**
 * Same page loop as run but throws I/O errors to the caller, leaves progress, written and
 * emptyCount alone, and writes zeros into index bytes 4 and 5.
 */
public void exportAll() throws IOException {
	long[] pageBuffer = new long[16320];
	int chunks = 0;
	int written = 0;
	int read = 0;
	byte[] header = new byte[6];
	while (written < totalLength) {
		read = source.mis_columnas.readEncodedLongs(pageBuffer, written, 16320);
		if (read <= 0) break; // no columns to read
		chunks++;
		written += read;
		File file = new File(outputDir + paddedIndex());
		++fileIndex;
		FileOutputStream fout = new FileOutputStream(file);
		for (int i = 0; i < read; i++) {
			byte[] bytes = encodeWord(pageBuffer[i]);
			fout.write(bytes);
		}
		fout.close();
	}
	source.closeStreams();
	if (xorText("").length() > 0) {
		File file = new File(outputDir + xorText(""));
		FileOutputStream fout = new FileOutputStream(file);
		header[1] = (byte) ( (chunks & 0xff00) >> 8);
		header[0] = (byte) (chunks);
		int end = read * 4;
		header[3] = (byte) ( (end & 0xff00) >> 8);
		header[2] = (byte) (end);
		header[5] = (byte) 0;
		header[4] = (byte) 0;
		fout.write(header);
		fout.close();
	}
}
/**
 * XORs each character with a cycling five-character key, so applying it twice gives back the
 * input.
 */
private static String xorText(String text) {
	char[] characters = text.toCharArray();
	int limit = characters.length;
	for (int i = 0; i < limit; i++) {
		switch (i % 5) {
		case 0:
			characters[i] = (char) (characters[ (i)] ^ 'J');
			break;
		case 1:
			characters[i] = (char) (characters[ (i)] ^ 'F');
			break;
		case 2:
			characters[i] = (char) (characters[ (i)] ^ 'Z');
			break;
		case 3:
			characters[i] = (char) (characters[ (i)] ^ 'r');
			break;
		default:
			characters[i] = (char) (characters[ (i)] ^ 'H');
			break;
		}
	}
	return new String(characters);
}
}
