package app.core;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

// Reads a file of packed records: a header (the solution and remainder
// series counts and the capacity) followed by records of
// Constants.DATA_LENGTH bytes
public class EuroRecordReader {

	private String name = "";
	private RandomAccessFile file;
	private long serieSol;
	private long serieRes;
	private int capacity;
	private long dataOffset;

	// Opens the file name in dir and reads its header
	public boolean open(String name, String dir) {
		close();
		this.name = name;
		File source = new File(dir, name);
		if (!source.isFile())
			return false;
		try {
			file = new RandomAccessFile(source, "r");
		} catch (IOException e) {
			return false;
		}
		return readHeader();
	}

	public boolean readHeader() {
		if (file == null)
			return false;
		try {
			file.seek(0);
			serieSol = file.readLong();
			serieRes = file.readLong();
			capacity = file.readInt();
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
		return serieSol;
	}

	public long getSerieRes() {
		return serieRes;
	}

	public int getCapacity() {
		return capacity;
	}

	// Number of records
	public int getSize() {
		try {
			return file == null ? 0 : (int) ((file.length() - dataOffset) / Constants.DATA_LENGTH);
		} catch (IOException e) {
			return 0;
		}
	}

	public int getLastIndex() {
		return getSize() - 1;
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
