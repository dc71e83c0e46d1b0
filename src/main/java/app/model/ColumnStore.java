/*
 * Stores a column of 64-bit values in a random-access file named after the column plus the
 * configured extension. The file holds the name's bytes, one 0xFF terminator byte, then each value
 * as 8 bytes. The constructor and checkHeader validate an existing file and record in dataOffset
 * where the values start. readLongs and readLongBlock seek to dataOffset plus 8 times a position,
 * while writeLongs and writeBytes write at the current file position. The pointer field tracks the
 * position after the last read or write, and while it is still zero a write first calls create to
 * rebuild the file; failures are printed rather than thrown.
 */
package app.model;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class ColumnStore {

	private String name;
	private String directory;
	File file;
	RandomAccessFile randomFile;
	/**
	 * Byte position where the values begin; for a name of three single-byte characters it is 4,
	 * three header bytes plus the terminator.
	 */
	long dataOffset = 0;
	/**
	 * Holds the file position after the last seek, read or write; the write methods treat zero as
	 * meaning nothing has been written yet.
	 */
	long pointer = 0;
	String extension = AppConfig.columnExtension;

	// Conversor de 8 bytes a long
	private ComponentController converter = new ComponentController();

	public ColumnStore(String fileName, String dir) {
		name = fileName;
		directory = dir;
		if (fileExists()) {
			// When the check passes, checkHeader leaves the file open and dataOffset set, ready
			// for reads.
			if (!checkHeader()) {
				// El archivo no tiene formato correcto
				System.out.println(decode(""));
			}
		}
	}

	public boolean fileExists() {
		file = null;
		file = new File(AppConfig.joinPath(directory, name) + extension);
		return file.exists();
	}

	public boolean checkHeader() {
		try {
			open();
			String header = new String(""); 
			byte[] b = new byte[1];
			header = "";
			// Reads one byte at a time until the terminator or the end of the file, so a file with
			// no 0xFF byte yields the whole file as its header.
			do {
				randomFile.read(b, 0, 1);
				if (b[0] != (byte) 0xFF)
					header += new String(b);
			} while (b[0] != (byte) 0xFF && randomFile.length() > randomFile.getFilePointer());
			// Now just past the terminator, which is where value 0 starts.
			dataOffset = randomFile.getFilePointer();

			// Compared ignoring case, so a file written for "Abc" passes for a column named "abc".
			if (header.equalsIgnoreCase(name)) {
				return true;
			} else {
				return false;
			}
		} catch (IOException e) {
			System.out.println(decode("") + e.getMessage());
			return false;
		}
	}

	public int readLongs(long[] data_read, int position_start, int amount_to_read) {
		int i = 0;
		Integer j = position_start;
		
		try {
			// The start position counts values, not bytes: with dataOffset 4, position 10 seeks to
			// byte 84.
			randomFile.seek(j.longValue() * 8 + dataOffset);
			pointer = randomFile.getFilePointer();
		} catch (IOException e) {
			System.out.println(decode("") + e.getMessage());
			return 0;
		}
		while (i < amount_to_read) {
			try {
				// Stops before a partial value: with 20 bytes left after the seek and 5 requested,
				// two values are read, 4 bytes remain and 2 is returned.
				if (randomFile.length() >= pointer + 8) {
					data_read[i] = randomFile.readLong();
					pointer = randomFile.getFilePointer();
					i++;
				} else {
					pointer = randomFile.getFilePointer();
					return i;
				}
			} catch (java.io.EOFException e) {
				System.out.println(decode("") + e.getMessage());
				System.out.print(decode("") + amount_to_read);
				System.out.print(decode("") + i);
				return i;
			} catch (java.io.IOException e) {
				System.out.println(decode("") + e.getMessage());
				return i;
			}
		}
		return amount_to_read;
	}

	/**
	 * Block read - reads all bytes with a single call instead of one long at a time
	 */
	public int readLongBlock(long[] data_read, int position_start, int amount_to_read) {
		// Leer todos los bytes de una vez
		byte[] allBytes = new byte[amount_to_read * 8];
		byte[] longBytes = new byte[8];
		
		Integer j = position_start;
		int bytesRead = 0;
		
		try {
			randomFile.seek(j.longValue() * 8 + dataOffset);
			pointer = randomFile.getFilePointer();
			
			// One read may return fewer bytes than asked for, and returns -1 at end of file, which
			// the integer division below turns into 0 values.
			bytesRead = randomFile.read(allBytes);
			
			if (bytesRead % 8 != 0) {
				// Los bytes sobrantes si no es múltiplo de 8 se ignoran
			}
			
			// Trailing bytes of an incomplete value are dropped, so 20 bytes give 2 values.
			int longs_read = bytesRead / 8;
			
			for (int i = 0; i < longs_read; i++) {
				int offset = i * 8;
				for (int b = 0; b < 8; b++) {
					longBytes[b] = allBytes[offset + b];
				}
				data_read[i] = converter.bytesToLong(longBytes);
			}
			
			return longs_read;
			
		} catch (IOException e) {
			System.out.println(decode("") + e.getMessage());
			return 0;
		}
	}

	public boolean writeLongs(long[] data_write, int number_to_write) {
		// Reads also move pointer, so a write after a read continues at the read position instead
		// of recreating the file.
		if (pointer == 0) {
			create();
		}
		try {
			int i;
			// Clamps the count so a count larger than the array writes only what the array holds.
			if (number_to_write > data_write.length) {
				number_to_write = data_write.length;
			}
			for (i = 0; i < number_to_write; i++) {
				randomFile.writeLong(data_write[i]);
				pointer = randomFile.getFilePointer();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Returns true even when a write fails; the exception is only printed.
		return true;
	}

	/**
	 * Write pre-converted bytes directly
	 * @param bytes byte array containing the long values
	 * @param number_to_write number of longs to write
	 * @return always true
	 */
	public boolean writeBytes(byte[] bytes, int number_to_write) {
		if (pointer == 0) {
			create();
		}
		try {
			// Counts whole values only: a 20-byte array allows at most 2.
			if (number_to_write > bytes.length / 8) {
				number_to_write = bytes.length / 8;
			}
			randomFile.write(bytes, 0, number_to_write * 8);
			pointer = randomFile.getFilePointer();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return true;
	}

	public boolean create() {
		try {
			// delete acts on the File last set by fileExists; if none was set the old file is not
			// removed first.
			delete();
			randomFile = new RandomAccessFile(AppConfig.joinPath(directory, name) + extension, decode(""));
			randomFile.seek(0);
			randomFile.write(name.getBytes());
			randomFile.writeByte((byte) 0xFF);
			dataOffset = randomFile.getFilePointer();
		} catch (IOException e) {
			System.out.println(decode("") + e.getMessage());
			return false;
		}
		return true;
	}

	public void close() {
		try {
			if (randomFile != null) {
				randomFile.close();
				// Clearing the reference makes a second close do nothing.
				randomFile = null;
			}
		} catch (IOException e) {
			System.out.println(decode("") + e.getMessage());
		}
	}

	public void open() {
		try {
			// Releases any earlier handle first; if the file does not exist, randomFile stays null
			// afterwards.
			close();
			if (this.fileExists()) {
				randomFile = new java.io.RandomAccessFile(file, "");
				randomFile.seek(0);
			}
		} catch (IOException e) {
			System.out.println(decode("") + e.getMessage());
		}
	}

	public boolean delete() {
		if (file != null) {
			close();
			// Closes the handle before deleting; with no File set, delete reports true without
			// touching the disk.
			return file.delete();
		}
		return true;
	}

	private static String decode(String input) {
		char[] in = input.toCharArray();
		int length = in.length;
		// XORs each character with a five-character key picked by position modulo 5, so applying
		// it twice returns the input.
		for (int idx = 0; idx < length; ++idx) {
			char k;
			switch(idx%5){
				case 0: k = (char)']'; break;
				case 1: k = (char)'X'; break;
				case 2: k = (char)'v'; break;
				case 3: k = (char)'M'; break;
				default:
					k = (char)'b';
			}
			in[idx] = (char) (in[idx] ^ k);
		}
		return new String(in);
	}
}
