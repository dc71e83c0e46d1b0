package app.core;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

// Reads a file of packed records. It keeps a
// Table's three header values: the size (the solution series), the last index
// and the capacity (the remainder series). Like the toolkit's record files
// (ColumnFile, ColumnStore) it starts with its name ended by a 0xFF byte; the
// values follow, then records of Constants.DATA_LENGTH bytes
public class EuroRecordReader {

	private String name = "";
	private RandomAccessFile file;
	private long size;
	private long lastIndex;
	private long capacity;
	private long dataOffset;

	// Opens the file name in dir and reads its header
	public boolean open(String name, String dir) {
		close();
		File source = new File(dir, name);
		if (!source.isFile())
			return false;
		try {
			file = new RandomAccessFile(source, "r");
		} catch (IOException e) {
			return false;
		}
		return readHeader() && this.name.equalsIgnoreCase(name);
	}

	// The name the file carries, up to the first 0xFF byte, and the values
	public boolean readHeader() {
		if (file == null)
			return false;
		try {
			file.seek(0);
			StringBuilder text = new StringBuilder();
			for (int b = file.read(); b != 0xFF; b = file.read()) {
				if (b < 0)
					return false;
				text.append((char) b);
			}
			name = text.toString();
			size = file.readLong();
			lastIndex = file.readLong();
			capacity = file.readLong();
			dataOffset = file.getFilePointer();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public String getName() {
		return name;
	}

	public long getSerieSol() {
		return size;
	}

	public long getSerieRes() {
		return capacity;
	}

	public int getCapacity() {
		return (int) capacity;
	}

	public int getSize() {
		return (int) size;
	}

	public int getLastIndex() {
		return (int) lastIndex;
	}

	// Goes to the first record
	public void start() {
		try {
			if (file != null)
				file.seek(dataOffset);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// Reads up to count records from record index into bytes; returns how
	// many were read
	public int read(byte[] bytes, int index, int count) {
		if (file == null)
			return 0;
		try {
			file.seek(dataOffset + (long) index * Constants.DATA_LENGTH);
			int length = count * Constants.DATA_LENGTH;
			int total = 0;
			int n;
			while (total < length && (n = file.read(bytes, total, length - total)) > 0)
				total += n;
			return total / Constants.DATA_LENGTH;
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}
	}

	public void close() {
		try {
			if (file != null)
				file.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		file = null;
	}
}
