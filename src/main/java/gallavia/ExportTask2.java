package gallavia;

import java.util.Vector;

import app.pattern.Table;

class ExportTask2 implements Runnable {


	Vector counts = new Vector();
	String fileNamePrefix = "";
	String path = "";
	int total = 0;


	int nonEmpty = 0;
	int empty = 0;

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

		Table t = new Table(fileNamePrefix + "_" + new Integer(index + 1).toString(), path);
		t.load();
		t.save();
		t.mis_columnas.clear();
		int sample = 1000;
		long[] pageBuffer = new long[Quiniela.sampleCount * sample];
		int repetitions = ( (Integer) counts.elementAt(index)).intValue();

		int blockSize = sample;
		long OR = 0;

		nonEmpty = 0;
		empty = 0;

		while (repetitions > 0) {

			int packSize = blockSize;
			if (repetitions > packSize)
				packSize = blockSize;
			else
				packSize = repetitions;

			int offset = total * Quiniela.sampleCount;
			Quiniela.dataset.read(pageBuffer, offset, packSize * Quiniela.sampleCount);
			repetitions -= packSize;
			total += packSize;

			for (int i = 0; i < packSize * Quiniela.sampleCount; i++) {
				if (pageBuffer[i] == 0)
					empty++;
				else
					nonEmpty++;
				OR |= pageBuffer[i];
			}

			t.writeEncodedLongs(pageBuffer, packSize * Quiniela.sampleCount);
		}

		t.dcabecera.setLength( (long) nonEmpty);
		t.dcabecera.setFilledCount(nonEmpty);
		t.dcabecera.setEmptyCount(empty);
		t.dcabecera.setFlag(false);

		t.dcabecera.refreshDate();
		t.dcabecera.refreshTime();
		t.dcabecera.setName(fileNamePrefix + "_" + new Integer(index + 1).toString());
		t.dcabecera.setCode(Quiniela.labelIndex10);
		t.dcabecera.setMultiple(15);
		t.dcabecera.setDescription("");
		t.dcabecera.setSignature(OR);

		t.save();
		t.closeStreams();

	}

	public void run() {
		Quiniela.dataset.open();
		total = 0;
		for (int i = 0; i < counts.size(); i++)
			writeBlock(i);
		Quiniela.dataset.close();

	}

}
