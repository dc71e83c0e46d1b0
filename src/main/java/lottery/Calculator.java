package lottery;

import app.storage.Account;

// A lottery file: its header, read through app.storage.Account, and its
// columns
public class Calculator {

	private Account account = new Account();
	private long[] columns = new long[0];
	private boolean loaded;

	public boolean authenticate(String name, String dir) {
		return account.authenticate(name, dir);
	}

	public String getName() {
		return account.getName();
	}

	public int getCount() {
		return account.getCount();
	}

	public int getLevel() {
		return account.getLevel();
	}

	public long getSerieSol() {
		return account.getCount();
	}

	public long getSerieRes() {
		return account.getLevel();
	}

	// Opens the columns
	public boolean isValid() {
		return account.isReady();
	}

	public int findBit(long[] block, int index, int length) {
		return account.findBit(block, index, length);
	}

	// Closes the file
	public boolean validateDates() {
		return account.isConsistent();
	}

	// Reads the header and opens the columns of the file name in dir
	public boolean load(String name, String dir) {
		columns = new long[0];
		loaded = authenticate(name, dir) && isValid();
		return loaded;
	}

	// Reads all the columns of the loaded file and closes it
	public void process() {
		if (!loaded)
			return;
		final int blockLength = 1000;
		long[] block = new long[blockLength];
		int count;
		do {
			count = findBit(block, columns.length, blockLength);
			long[] all = new long[columns.length + count];
			System.arraycopy(columns, 0, all, 0, columns.length);
			System.arraycopy(block, 0, all, columns.length, count);
			columns = all;
		} while (count == blockLength);
		loaded = false;
		validateDates();
	}

	// Copies up to length columns into results; returns how many
	public int fillResults(long[] results, int length) {
		int count = Math.min(length, columns.length);
		System.arraycopy(columns, 0, results, 0, count);
		return count;
	}
}
