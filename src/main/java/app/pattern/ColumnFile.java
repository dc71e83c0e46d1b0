/*
 * Stores a header string followed by a run of 8-byte long records in one random-access file, named
 * from directory, header and extension. The header text ends at a 0xFF byte, and dataOffset marks
 * where record 0 starts, so record i sits at dataOffset + 8 * i. readLongs uses
 * RandomAccessFile.readLong, while readEncodedLongs reads one block and decodes it with
 * ColumnBits. Writes go to the current file pointer. While position is still 0, a write first
 * calls create, which rebuilds the file with a fresh header.
 */
package app.pattern;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class ColumnFile {
	/**
	 * Set by fileExists, which the constructor always calls, to directory joined with header plus
	 * extension; open and delete rely on it.
	 */
	File file;
	String extension = AppConfig.serverPath;
	RandomAccessFile randomFile;
	private String header;
	private String directory;
	/**
	 * Byte offset where record 0 begins: the header length plus one terminator byte, set by
	 * readHeader and by create.
	 */
	long dataOffset = 0;
	/**
	 * File pointer after the last read or write; while it is still 0, writeLongs and writeBytes
	 * call create first and so discard existing records.
	 */
	long position = 0;
	private ColumnBits codec = new ColumnBits();
	
	/**
	 * When the file exists its header is read, which leaves the file open with dataOffset set;
	 * otherwise randomFile stays null until create runs.
	 */
	public ColumnFile(String encabezado, String directorio) {
		header = encabezado;
		directory = directorio;
		if (fileExists()) {
			readHeader();
		}
	}
	
	public boolean fileExists() {
		file = null;
		file = new File(AppConfig.joinPaths(directory, header) + extension);
		return file.exists();
	}
	
	public boolean readHeader() {
		try {
			open();
			String stringMessage = "";
			byte[] that = new byte[1];
			String thisString = "";
			// the header text ends at the first 0xFF byte
			do {
				// A 0xFF byte is -1 as a Java byte, so that test ends the loop; reaching end of
				// file also ends it, so a header with no terminator is read whole.
				randomFile.read(that, 0, 1);
				if (that[0] != -1) {
					thisString = thisString + new String(that);
				}
			} while (that[0] != -1 && randomFile.length() > randomFile.getFilePointer());
			// For header "abc" written by create, the bytes are a, b, c, 0xFF, so dataOffset
			// becomes 4.
			dataOffset = randomFile.getFilePointer();
			if (thisString.equalsIgnoreCase(header)) {
				return true;
			} else {
				return false;
			}
		} catch (IOException ioex) {
			System.out.println(unscramble("") + ioex.getMessage());
		}
		return false;
	}
	
	public int readLongs(long[] collected, int withIndex, int numberOf) {
		// Widened to long before multiplying, so withIndex * 8 cannot overflow int; with
		// dataOffset 4, index 3 seeks to byte 28.
		long intIndex = new Integer(withIndex).longValue();
		try {
			randomFile.seek(intIndex * 8 + dataOffset);
			position = randomFile.getFilePointer();
			for (int d = 0; d < numberOf; d++) {
				try {

					// Stops early when fewer than 8 bytes remain and returns how many longs were
					// stored into collected.
					if (randomFile.length() >= position + 8) {
						collected[d] = randomFile.readLong();
						position = randomFile.getFilePointer();
					} else {
						position = randomFile.getFilePointer();
						return d;
					}

				} catch (EOFException eo) {
					System.out.println(unscramble("") + eo.getMessage());
					System.out.print(unscramble("") + numberOf);
					System.out.print(unscramble("") + d);
					return d;
				} catch (IOException ieo) {
					System.out.println(unscramble("") + ieo.getMessage());
					return d;
				}
			}
		} catch (IOException ioex) {
			System.out.println(unscramble("") + ioex.getMessage());
			return 0;
		}
		return numberOf;
	}
	
	public int readEncodedLongs(long[] collected, int withIndex, int numberOf) {
		// One bulk read of up to numberOf records replaces a loop of readLong calls.
		byte[] thatArray = new byte[numberOf * 8];
		byte[] chunk = new byte[8];
		long intIndex = new Integer(withIndex).longValue();
		try {
			randomFile.seek(intIndex * 8 + dataOffset);
			position = randomFile.getFilePointer();
			int oKRead = randomFile.read(thatArray);
			if (oKRead % 8 != 0) {
				// error?
			}
			// Integer division drops a trailing partial record, so 20 bytes read give 2 longs; at
			// end of file read returns -1, and -1 / 8 is 0, so nothing is decoded.
			int longsAmount = oKRead / 8;
			for (int m = 0; m < longsAmount; m++) {
				int thisPiece = m * 8;
				for (int p = 0; p < 8; p++) {
					chunk[p] = thatArray[thisPiece + p];
				}
				// Each 8-byte chunk becomes a long through ColumnBits, matching data written by
				// Table.writeEncodedLongs rather than by writeLong.
				collected[m] = codec.fromBytes(chunk);
			}
			return longsAmount;
		} catch (IOException ioex) {
			System.out.println(unscramble("") + ioex.getMessage());
			return 0;
		}
	}
	
	public boolean writeLongs(long[] values, int numberOf) {
		if (position == 0) {
			create();
		}
		try {
			// Never writes past the end of the array.
			if (numberOf > values.length) {
				numberOf = values.length;
			}
			for (int n = 0; n < numberOf; n++) {
				// Values go at the current pointer, so successive calls append one after another.
				randomFile.writeLong(values[n]);
				position = randomFile.getFilePointer();
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return true;
	}
	
	public boolean writeBytes(byte[] values, int numberOfLongs) {
		if (position == 0) {
			create();
		}
		try {
			// Counts only whole longs in the array: 20 bytes with numberOfLongs 5 gives 2, so 16
			// bytes are written.
			if (numberOfLongs > values.length / 8) {
				numberOfLongs = values.length / 8;
			}
			randomFile.write(values, 0, 8 * numberOfLongs);
			position = randomFile.getFilePointer();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return true;
	}
	
	public boolean create() {
		try {
			// Removes any existing file first, so its records are lost; the header and a 0xFF
			// terminator are then written, and dataOffset points just past them.
			delete();
			String mode = unscramble("");
			randomFile = new RandomAccessFile(AppConfig.joinPaths(directory, header) + extension,
					mode.length() == 0 ? "rw" : mode);
			randomFile.seek(0);
			randomFile.write(header.getBytes());
			randomFile.writeByte(255);
			dataOffset = randomFile.getFilePointer();
			return true;
		} catch (IOException ioex) {
			System.out.println(unscramble("") + ioex.getMessage());
		}
		return false;
	}
	
	public void close() {
		try {
			if (randomFile != null) {
				randomFile.close();
				// Nulling the handle makes a second close do nothing.
				randomFile = null;
			}
		} catch (IOException ioex) {
			System.out.println(unscramble("") + ioex.getMessage());
		}
	}
	
	public void open() {
		try {
			// Any previous handle is released first; if the file is absent, randomFile is left
			// null.
			close();
			if (fileExists()) {
				String mode = "";
				randomFile = new RandomAccessFile(file, mode.length() == 0 ? "rw" : mode);
				randomFile.seek(0);
			}
		} catch (IOException ioex) {
			System.out.println(unscramble("") + ioex.getMessage());
		}
	}
	
	public boolean delete() {
		// Returns true when no path was ever resolved, so create can go on with a new file.
		if (file != null) {
			close();
			return file.delete();
		}
		return true;
	}
	
	/**
	 * XORs each character with one of five fixed values chosen by its position modulo 5; applying
	 * it twice returns the input.
	 */
	private static String unscramble(String scrambled) {
		char[] chars = scrambled.toCharArray();
		int shift;
		for (int i = 0, count = chars.length; i < count; i++) {
			switch(i % 5) {
	        case 0: 
	            shift = 13;
	            break;
	        case 1: 
	            shift = 43;
	            break;
	        case 2: 
	            shift = 93;
	            break;
	        case 3: 
	            shift = 18;
	            break;
	        default:
	            shift = 117;
			}
			chars[i] = (char)(chars[i] ^ shift);
		}
		return new String(chars);
	}
}
