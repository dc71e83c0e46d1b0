/*
 * Holds position, size and counter fields plus a 17-slot figures array, serializes them, and runs
 * a placement check that strips each figures entry down to the bits a decoded structure allows.
 * solve stores the filter mask and calls solveAll. solveAll resets the tables, marks candidate
 * indexes with setupFlags and narrows them to this.mask with filterMask. It then builds
 * startFlags, endFlags and midFlags from counts in computeFlags and lets placeFigures rewrite
 * figuras and solved. The returned string is empty when every bit was placed; otherwise it is a
 * decrypt result.
 */
package app.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class Record {
	private int row = 0;
	private int column = 0;
	private int size = 0;
	private int count = 0;
	private int mask = 0;
	private int limit = 0;
	private int solved = 0;
	/**
	 * Indexed by position in placeFigure; public, so callers can read or replace it without the
	 * setters.
	 */
	public int[] figuras = new int[17];
	public int[] figuras_copia = new int[17];
	private int found = 0;
	private int[] bits;
	/**
	 * Flag tables have BIT_COUNT + 1 slots because the counts computeFlags uses as indexes run
	 * from 0 to BIT_COUNT.
	 */
	private int[] startFlags = new int[Configurations.BIT_COUNT + 1];
	private int[] endFlags = new int[Configurations.BIT_COUNT + 1];
	private int[] midFlags = new int[Configurations.BIT_COUNT + 1];
	private int[] rowFlags = new int[Configurations.BIT_COUNT + 1];
	private int[] colFlags = new int[Configurations.BIT_COUNT + 1];
	private int[] blockFlags = new int[Configurations.BIT_COUNT + 1];
	/**
	 * State codes stored in the flag tables; placeFigure accepts a bit only where every entry it
	 * checks equals SET.
	 */
	private static int EMPTY = 0;
	private static int SET = 1;
	private static int BLOCKED = 2;
	/**
	 * Counts refreshed by each computeFlags call, over selected indexes only. longRunRow and
	 * longRunCol count entries whose component 1 or 2 is set, and shortRun and tailRun count those
	 * where that component is the only one set. fullRun counts entries with component 1 or 2 set,
	 * and startRun counts the subset of those with component 0 clear.
	 */
	private int fullRun = 0;
	private int startRun = 0;
	private int longRunRow = 0;
	private int longRunCol = 0;
	private int shortRun = 0;
	private int tailRun = 0;
	private Bits codec = new Bits();

	/**
	 * init copies figures into figuras. A figures array longer than 17 throws
	 * ArrayIndexOutOfBoundsException; a shorter one leaves the remaining slots unchanged.
	 */
	public Record(int row, int column, int size, int count, int mask, int limit, int solved, int[] figures) {
		init(row, column, solved, figures);
		this.size = size;
		this.mask = mask;
		this.count = count;
		this.limit = limit;
	}

	public Record(int row, int column, int size) {
		this.row = row;
		this.column = column;
		this.size = size;
	}

	public Record() {
	}

	public void setRow(int row) {
		this.row = row;
	}

	public int getRow() {
		return row;
	}
	public void setColumn(int column) {
		this.column = column;
	}

	public int getColumn() {
		return column;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public int getSize() {
		return size;
	}

	public int getSolved() {
		return solved;
	}

	public void setSolved(int solved) {
		this.solved = solved;
	}

	public int[] getFigures() {
		return this.figuras;
	}

	public void setFigures(int[] figures) {
		for (int i = 0; i < figures.length; i++) {
			this.figuras[i] = figures[i];
		}
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getCount() {
		return count;
	}

	public void setMask(int mask) {
		this.mask = mask;
	}

	public int getMask() {
		return mask;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public int getLimit() {
		return limit;
	}

	public void assign(int row, int column, int size) {
		this.row = row;
		this.column = column;
		this.size = size;
	}

	/**
	 * Reads count, mask, limit and solved, then one int per figuras slot; row, column and size
	 * keep their current values. An IOException is printed, and the fields read so far stay
	 * updated.
	 */
	public void readState(ObjectInputStream ioStream) {
		try {
			count = ioStream.readInt();
			mask = ioStream.readInt();
			limit = ioStream.readInt();
			solved = ioStream.readInt();
			for (int i = 0; i < figuras.length; i++) {
				figuras[i] = ioStream.readInt();
			}
		}
		catch (IOException ioe) {
			System.out.println(new StringBuffer().append(decrypt("")).append(ioe.getMessage()).toString());
		}
	}

	/**
	 * Writes row, column, size, count, mask, limit and solved, then every figuras slot, all as
	 * ints.
	 */
	public void writeState(ObjectOutputStream ioStream) {
		try {
			ioStream.writeInt(row);
			ioStream.writeInt(column);
			ioStream.writeInt(size);
			ioStream.writeInt(count);
			ioStream.writeInt(this.mask);
			ioStream.writeInt(limit);
			ioStream.writeInt(solved);
			for (int i = 0; i < figuras.length; i++) {
				ioStream.writeInt(figuras[i]);
			}
		}
		catch (IOException ioe) {
			System.out.println(new StringBuffer().append(decrypt("")).append(ioe.getMessage()).toString());
		}
	}

	public boolean isEqualTo(Record rec) {
		// Compares the seven scalars and every figuras slot; the flag tables, found and the copy
		// array play no part.
		if (this.row == rec.row
			 && this.column == rec.column
			 && this.count == rec.count
			 && this.mask == rec.mask
			 && this.limit == rec.limit
			 && this.size == rec.size
			 && this.solved == rec.solved
			 && this.figuras.length == rec.figuras.length) {
			for (int i = 0; i < this.figuras.length; i++) {
				if (this.figuras[i] != rec.figuras[i]) {
					return false;
				}
			}
		}
		else {
			return false;
		}
		return true;
	}

	private void init(int row, int column, int solved, int[] figures) {
		this.row = row;
		this.column = column;
		this.solved = solved;
		for (int i = 0; i < figures.length; i++) {
			this.figuras[i] = figures[i];
		}
	}

	public String solve(long pieces, int mask) {
		// The caller's mask becomes the filter, and 65535 marks indexes 0 to 15 as candidates. For
		// example, mask 5 keeps indexes 0 and 2 when BIT_COUNT exceeds 2.
		this.mask = mask;
		return solveAll(pieces, 65535);
	}

	public String solveAll(long pieces, int mask) {
		// Tables and the figures copy are rebuilt on every call, so nothing from an earlier solve
		// leaks into this one. When solveAll is called directly, the argument chooses the
		// candidates and this.mask, left from earlier, filters them.
		this.startFlags = new int[Configurations.BIT_COUNT + 1];
		this.endFlags = new int[Configurations.BIT_COUNT + 1];
		this.midFlags = new int[Configurations.BIT_COUNT + 1];
		this.rowFlags = new int[Configurations.BIT_COUNT + 1];
		this.colFlags = new int[Configurations.BIT_COUNT + 1];
		this.blockFlags = new int[Configurations.BIT_COUNT + 1];
		this.figuras_copia = new int[17];
		setupFlags(mask);
		filterMask();
		// With no index left, the structure is not decoded, and figuras and solved keep their
		// values.
		if (this.mask == 0) {
			return decrypt("");
		}
		computeFlags(pieces);
		if (placeFigures()) {
			return "";
		}
		// found is non-zero when at least one bit was kept, which separates a partial placement
		// from none at all.
		if (hasNoMatches()) {
			return decrypt("");
		}
		else {
			return decrypt("");
		}
	}

	private void setupFlags(int figureMask) {
		this.bits = new int[Configurations.BIT_COUNT];
		for (int i = 0; i < Configurations.BIT_COUNT; i++) {
			// (int) Math.pow(2, i) equals 1 << i for i below 31.
			if (((int) Math.pow(2, i) & figureMask) != 0) {
				this.bits[i] = 1;
			}
		}
	}

	private void filterMask() {
		int mskn = 0;
		for (int i = 0; i < Configurations.BIT_COUNT; i++) {
			// Keeps an index only if it is set in both bits and this.mask, and rebuilds this.mask
			// as that intersection. For example, candidates 0b0110 against mask 0b1010 leave only
			// index 1 and a mask of 2.
			if ((this.bits[i] == 1) && ((1 << i) & this.mask) == 0) {
				this.bits[i] = 0;
			}
			else if ((this.bits[i] == 1) && ((1 << i) & this.mask) != 0) {
				mskn |= (int) Math.pow(2, i);
			}
		}
		this.mask = mskn;
	}

	private void computeFlags(long structure) {
		byte[][] workingStructure = codec.decode(structure);
		this.fullRun = 0;
		this.startRun = 0;
		this.longRunRow = 0;
		this.longRunCol = 0;
		this.shortRun = 0;
		this.tailRun = 0;
		// Worked example with three selected indexes holding the triples (0,1,0), (1,1,0) and
		// (0,0,1): longRunRow is 2, shortRun 1, longRunCol 1, tailRun 1, fullRun 3 and startRun 2.
		// So startFlags is SET at 2 and 3, endFlags at 1 and 2, and midFlags at 1.
		for (int i = 0; i < Configurations.BIT_COUNT; i++) {
			this.longRunRow = (workingStructure[i][1] == 1 && this.bits[i] == 1) ? this.longRunRow + 1 : this.longRunRow;
			this.shortRun = (workingStructure[i][1] == 1 && workingStructure[i][0] == 0 && workingStructure[i][2] == 0 && this.bits[i] == 1) ?
				this.shortRun + 1 : this.shortRun;

			this.longRunCol = (workingStructure[i][2] == 1 && this.bits[i] == 1) ? this.longRunCol + 1 : this.longRunCol;
			this.tailRun = (workingStructure[i][2] == 1 && workingStructure[i][0] == 0 && workingStructure[i][1] == 0 && this.bits[i] == 1) ?
				this.tailRun + 1 : this.tailRun;

			this.fullRun = (workingStructure[i][1] == 1 || workingStructure[i][2] == 1) && this.bits[i] == 1 ? this.fullRun + 1 : this.fullRun;
			this.startRun = (workingStructure[i][1] == 1 || workingStructure[i][2] == 1) && this.bits[i] == 1 && workingStructure[i][0] == 0 ?
				this.startRun + 1 : this.startRun;

		}

		this.rowFlags = new int[Configurations.BIT_COUNT + 1];
		// No lower bound ever exceeds its upper bound, because startRun, shortRun and tailRun
		// count a subset of what fullRun, longRunRow and longRunCol count. So every SET band holds
		// at least one entry.
		for (int i = 0; i < this.startRun; i++) {
			this.startFlags[i] = this.EMPTY;
		}

		for (int i = this.startRun; i <= this.fullRun; i++) {
			this.startFlags[i] = this.SET;
		}

		for (int i = this.fullRun + 1; i < Configurations.BIT_COUNT + 1; i++) {
			this.startFlags[i] = this.EMPTY;
		}

		this.colFlags = new int[Configurations.BIT_COUNT + 1];
		// Entries below shortRun are not written here; they keep the zero, equal to EMPTY, that
		// solveAll put there.
		for (int i = this.shortRun; i <= this.longRunRow; i++) {
			this.endFlags[i] = this.SET;
		}

		for (int i = this.longRunRow + 1; i < Configurations.BIT_COUNT + 1; i++) {
			this.endFlags[i] = this.EMPTY;
		}

		this.midFlags = new int[Configurations.BIT_COUNT + 1];
		for (int i = this.tailRun; i <= this.longRunCol; i++) {
			this.midFlags[i] = this.SET;
		}

		for (int i = this.longRunCol + 1; i < Configurations.BIT_COUNT + 1; i++) {
			this.midFlags[i] = this.EMPTY;
		}

	}

	private boolean placeFigures() {
		boolean completed = true;
		this.found = 0;

		// Positions with a zero entry get zero in the copy. Every other entry goes to placeFigure
		// with its index as position, and completed turns false if any bit is rejected.
		for (int i = 0; i < figuras.length; i++) {
			if (figuras[i] != 0) {
				if (!placeFigure(this.figuras[i], i)) {
					completed = false;
				}
			}
			else {
				this.figuras_copia[i] = 0;
			}

		}
		// solved becomes the number of kept bits over all entries, and figuras is overwritten with
		// the kept bits, so a repeated solve starts from the reduced figures.
		this.solved = this.found;
		for (int i = 0; i < this.figuras.length; i++) {
			this.figuras[i] = this.figuras_copia[i];
		}

		return completed;
	}

	private boolean placeFigure(int figure, int postion) {
		int withBits = 0;
		boolean completed = true;

		// Bit i of figure is kept only if endFlags at the position, midFlags at i and startFlags
		// at position plus i are all SET. Bits past position + i = BIT_COUNT are neither checked
		// nor kept and do not clear completed. With the tables from the computeFlags example,
		// position 1 and figure 0b11 reject bit 0 (midFlags[0] is EMPTY) and keep bit 1, giving 2
		// and false.
		for (int i = 0; i < Configurations.BIT_COUNT + 1 && postion + i <= Configurations.BIT_COUNT; i++) {
			if ((figure & (int) Math.pow(2, i)) != 0) {
				if (this.endFlags[postion] == this.SET
					 && this.midFlags[i] == this.SET
					 && this.startFlags[postion + i] == this.SET) {
					withBits |= (int) Math.pow(2, i);
					this.found++;
				}
				else {
					completed = false;
				}
			}
		}
		this.figuras_copia[postion] = withBits;
		return completed;

	}

	private boolean hasNoMatches() {
		return this.found == 0;
	}

	// XOR-decodes a string with a five-value repeating key
	private static String decrypt(String ciphered) {
		// XOR key chosen by index modulo 5; output length equals input length.
		char[] chars = ciphered.toCharArray();
		for (int i = 0, length = chars.length; i < length; i++) {
			switch (i % 5) {
				case 0:
					chars[i] ^= 12;
					break;
				case 1:
					chars[i] ^= 1;
					break;
				case 2:
					chars[i] ^= 108;
					break;
				case 3:
					chars[i] ^= 99;
					break;
				case 4:
					chars[i] ^= 48;
					break;
			}
		}
		return new String(chars);
	}

}
