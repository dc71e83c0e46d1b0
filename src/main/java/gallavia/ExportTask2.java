/*
 * Splits the longs of the shared Quiniela.dataset into consecutive numbered tables, one per entry
 * of counts. configure copies the counts and sets the name prefix and path; run reads the dataset
 * header, resets total and writes every block in order before closing the dataset. total is the
 * shared read cursor, so each block starts where the previous one ended.
 */
package gallavia;

import java.util.Vector;

import app.pattern.Table;

class ExportTask2 implements Runnable {


	/**
	 * One Integer per block: its number of records, each Quiniela.sampleCount longs long.
	 */
	Vector counts = new Vector();
	String fileNamePrefix = "";
	String path = "";
	int total = 0;


	int nonEmpty = 0;
	int empty = 0;

	/**
	 * Copies the elements, so later additions or removals in the caller's Vector do not change the
	 * blocks.
	 */
	public void configure(Vector theCounts, String theFileNamePrefix, String thePath) {

		counts.clear();
		for (int i = 0; i < theCounts.size(); i++)
			counts.addElement(theCounts.elementAt(i));
		fileNamePrefix = theFileNamePrefix;
		path = thePath;
	}

	public int getTotal() {
		return total;
	}

	// Writes the records of one block into its own numbered table
	private void writeBlock(int index) {

		// Tables are numbered from 1, so block 0 becomes prefix_1.
		Table t = new Table(fileNamePrefix + "_" + new Integer(index + 1).toString(), path);
		t.load();
		t.save();
		t.mis_columnas.delete();
		int sample = 1000;
		long[] pageBuffer = new long[Quiniela.sampleCount * sample];
		int repetitions = ( (Integer) counts.elementAt(index)).intValue();

		int blockSize = sample;
		long OR = 0;

		nonEmpty = 0;
		empty = 0;

		// Reads at most 1000 records per pass, e.g. 2500 records give passes of 1000, 1000 and
		// 500.
		while (repetitions > 0) {

			int packSize = blockSize;
			if (repetitions > packSize)
				packSize = blockSize;
			else
				packSize = repetitions;

			// E.g. total 1200 with sampleCount 8 starts the read at long 9600.
			int offset = total * Quiniela.sampleCount;
			Quiniela.dataset.readLongs(pageBuffer, offset, packSize * Quiniela.sampleCount);
			repetitions -= packSize;
			total += packSize;

			for (int i = 0; i < packSize * Quiniela.sampleCount; i++) {
				if (pageBuffer[i] == 0)
					empty++;
				else
					nonEmpty++;
				// The OR of all words collects every bit set in the block; it is stored in the
				// header through setAmount.
				OR |= pageBuffer[i];
			}

			t.writeEncodedLongs(pageBuffer, packSize * Quiniela.sampleCount);
		}

		t.dcabecera.setFirstValue( (long) nonEmpty);
		t.dcabecera.setSecondValue(nonEmpty);
		t.dcabecera.setThirdValue(empty);
		t.dcabecera.setActive(false);

		t.dcabecera.resetStartDate();
		t.dcabecera.resetEndDate();
		t.dcabecera.setName(fileNamePrefix + "_" + new Integer(index + 1).toString());
		t.dcabecera.setCategory(Quiniela.labelIndex10);
		t.dcabecera.setStatus(15);
		t.dcabecera.setCode("");
		t.dcabecera.setAmount(OR);

		t.save();
		t.closeStreams();

	}

	public void run() {
		Quiniela.dataset.mis_columnas.readHeader();
		total = 0;
		for (int i = 0; i < counts.size(); i++)
			writeBlock(i);
		Quiniela.dataset.closeStreams();

	}

}
