/*
 * Keeps identifying values, a column selection mask in hintCol and four limit masks, and narrows
 * the masks against a piece structure. describeHint replaces hintCol, while evaluate intersects it
 * with a given mask; both then turn hintCol into a 0/1 per-column array and call solveGroups.
 * solveGroups saves the four limits for restoreHints, decodes the pieces with ColumnBits and keeps
 * only the selected columns. For each of four sign categories, it then intersects the matching
 * limit with the lengths runLengths marks. Status codes 0 (unchanged), 1 (changed, non-zero) and 2
 * (zero) pass from the helpers up to the returned strings.
 */
package app.pattern;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Condition type 25 (subgroup limits of signs in a row): for the column
 * subgroup at a sub-row, masks of the allowed longest runs of 1, X, 2 and
 * variants over the matches of its mask (hintCol).
 */
public class LinkRecordC {
	private int level = 0;
	private int rowMask = 0;
	private int colMask = 0;
	private int hintRow = 0;
	private int hintCol = 0;
	private int hintBits = 0;
	/**
	 * The four limit masks have no initializer and start at 0; bit i of each refers to index i of
	 * the table runLengths builds for category 0, 1, 2 or 3 respectively.
	 */
	private int rowCount;
	private int colCount;
	private int blockCount;
	private int extraCount;
	/**
	 * Limits as they stood before the latest solveGroups, kept for restoreHints.
	 */
	private int[] savedCounts = new int[4];
	private static int EMPTY = 0;
	private static int SET = 1;
	private static int BLOCKED = 2;
	/**
	 * Per-column 0/1 selection from the latest solveGroups; it is null until then, and selectCells
	 * reads it.
	 */
	private int[] usedCells;

	public LinkRecordC(int level, int rowMask, int colMask) {
		this.level = level;
		this.rowMask = rowMask;
		this.colMask = colMask;
	}

	public LinkRecordC(int level, int rowMask, int colMask, int hintRow, int hintCol, int hintBits, int rowCount, int colCount, int blockCount, int extraCount) {
		this.level = level;
		this.rowMask = rowMask;
		this.colMask = colMask;
		this.hintRow = hintRow;
		this.hintCol = hintCol;
		this.hintBits = hintBits;
		this.rowCount = rowCount;
		this.blockCount = blockCount;
		this.colCount = colCount;
		this.extraCount = extraCount;
	}

	public LinkRecordC() {
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getLevel() {
		return level;
	}

	public int getHintRow() {
		return hintRow;
	}

	public void setHintRow(int hintRow) {
		this.hintRow = hintRow;
	}

	public void setRowMask(int mask) {
		this.rowMask = mask;
	}

	public int getRowMask() {
		return rowMask;
	}

	public void setColMask(int mask) {
		this.colMask = mask;
	}

	public int getHintCol() {
		return hintCol;
	}

	public void setHintCol(int hintCol) {
		this.hintCol = hintCol;
	}

	public void setHintBits(int hintBits) {
		this.hintBits = hintBits;
	}

	public int getHintBits() {
		return hintBits;
	}

	public int getColMask() {
		return colMask;
	}

	public int getRowCount() {
		return rowCount;
	}

	/**
	 * Returns 0 when mask already equals hintCol, 1 after replacing hintCol with a different
	 * non-zero mask, and 2 for zero, in which case hintCol is kept.
	 */
	protected int changeHint(int mask) {
		if (mask == this.hintCol) {
			return 0;
		}
		else if (mask != 0) {
			this.hintCol = mask;
			return 1;
		}
		return 2;
	}

	public int getBlockCount() {
		return blockCount;
	}

	public int getColCount() {
		return colCount;
	}

	public int getExtraCount() {
		return extraCount;
	}

	public void setRowIndex(int level) {
		this.level = level;
	}

	public int getRowIndex() {
		return level;
	}

	/**
	 * These accessors return the same fields under other names: getTypeCode gives rowMask,
	 * getItemIndex gives colMask, getSubRowIndex gives hintRow, getSubTypeCode and getBits give
	 * hintCol, and getSubCount gives hintBits. Among the limit getters, getSecondLimit returns
	 * blockCount and getThirdLimit returns colCount.
	 */
	public int getTypeCode() {
		return rowMask;
	}

	public int getItemIndex() {
		return colMask;
	}

	public int getSubRowIndex() {
		return hintRow;
	}

	/**
	 * Despite its name, this writes hintRow.
	 */
	public void setColumn(int hintRow) {
		this.hintRow = hintRow;
	}

	public int getSubTypeCode() {
		return hintCol;
	}

	public int getBits() {
		return hintCol;
	}

	public int getSubCount() {
		return hintBits;
	}

	public int getFirstLimit() {
		return rowCount;
	}

	public int getThirdLimit() {
		return colCount;
	}

	public int getSecondLimit() {
		return blockCount;
	}

	public int getFourthLimit() {
		return extraCount;
	}

	public String getName() {
		return String.valueOf(hintRow);
	}

	/**
	 * Reads seven ints starting with hintRow; level, rowMask and colMask are not read and keep
	 * their values. Errors are printed, not thrown.
	 */
	public void readState(ObjectInputStream ioStream) {
		try {
			hintRow = ioStream.readInt();
			hintCol = ioStream.readInt();
			hintBits = ioStream.readInt();
			rowCount = ioStream.readInt();
			colCount = ioStream.readInt();
			blockCount = ioStream.readInt();
			extraCount = ioStream.readInt();
		}
		catch (IOException ioe) {
			System.out.println(new StringBuffer().append(decrypt("")).append(ioe.getMessage()).toString());
		}
	}

	/**
	 * Writes all ten ints, level first, in the order the fields are declared.
	 */
	public void writeState(ObjectOutputStream ioStream) {
		try {
			ioStream.writeInt(level);
			ioStream.writeInt(rowMask);
			ioStream.writeInt(colMask);
			ioStream.writeInt(hintRow);
			ioStream.writeInt(hintCol);
			ioStream.writeInt(hintBits);
			ioStream.writeInt(rowCount);
			ioStream.writeInt(colCount);
			ioStream.writeInt(blockCount);
			ioStream.writeInt(extraCount);
		}
		catch (IOException ioe) {
			System.out.println(new StringBuffer().append(decrypt("")).append(ioe.getMessage()).toString());
		}
	}

	private int toMaskTwo(int[] flags) {
		// Bit i is set where flags[i] is BLOCKED; toMaskOne below does the same for SET, so
		// {1,0,1} gives 5 there.
		int mskn2 = 0;
		for (int i = 0; i < flags.length; i++) {
			if (flags[i] == this.BLOCKED) {
				mskn2 |= (int) Math.pow(2, i);
			}
		}
		return mskn2;
	}

	private int toMaskOne(int[] flags) {
		int mskn1 = 0;
		for (int i = 0; i < flags.length; i++) {
			if (flags[i] == this.SET) {
				mskn1 |= (int) Math.pow(2, i);
			}
		}
		return mskn1;
	}

	private int[] nonZeroMask(byte[][] bits) {
		int[] mskn1 = new int[AppConfig.maxColumns];
		for (int i = 0; i < AppConfig.maxColumns; i++) {
			if (bits[i][0] == 0
					 && bits[i][1] == 0
					 && bits[i][2] == 0) {
				mskn1[i] = 0;
			}
			else {
				mskn1[i] = 1;
			}
		}
		return mskn1;
	}

	private int[] runLengths(int kind, byte[][] bits) {
		// For kind 0 to 2, init2 counts the current run of cells whose component kind is non-zero,
		// and init1 the current run where that is the only non-zero component. For kind 3, the
		// first test is component 1 or 2 and the second adds component 0 being zero. len1 and len2
		// keep the longest of each, and because init1 restarts whenever init2 does, len2 never
		// exceeds len1.
		int len1 = 0;
		int init2 = 0;
		int init1 = 0;
		int len2 = 0;
		int pos1 = 0;
		int pos2 = 0;
		int[] blockFlags = new int[AppConfig.maxColumns + 1];
		switch (kind) {
			case 0:
				pos1 = 1;
				pos2 = 2;
				break;
			case 1:
				pos1 = 0;
				pos2 = 2;
				break;
			case 2:
				pos1 = 0;
				pos2 = 1;
				break;
			case 3:
				break;
		}
		if (kind < 3) {
			for (int i = 0; i < bits.length; i++) {
				if (bits[i][kind] != 0) {
					init2++;
					if ((bits[i][pos1] | bits[i][pos2]) == 0) {
						init1++;
					}
					else {
						if (len2 < init1) {
							len2 = init1;
						}
						init1 = 0;
					}
				}
				else {
					if (len1 < init2) {
						len1 = init2;
					}
					init2 = 0;
					if (len2 < init1) {
						len2 = init1;
					}
					init1 = 0;
				}
			}
		}
		else {
			for (int i = 0; i < bits.length; i++) {
				if ((bits[i][1] | bits[i][2]) != 0) {
					init2++;
					if (bits[i][0] == 0) {
						init1++;
					}
					else {
						if (len2 < init1) {
							len2 = init1;
						}
						init1 = 0;
					}
				}
				else {
					if (len1 < init2) {
						len1 = init2;
					}
					init2 = 0;
					if (len2 < init1) {
						len2 = init1;
					}
					init1 = 0;
				}
			}
		}

		// Runs that reach the last cell are folded in only here.
		if (len1 < init2) {
			len1 = init2;
		}
		if (len2 < init1) {
			len2 = init1;
		}

		for (int i = 0; i < len2; i++) {
			blockFlags[i] = this.EMPTY;
		}

		// The result is SET from len2 through len1 and EMPTY elsewhere. Example for kind 0 over
		// (1,0,0), (1,1,0), (1,0,0), (0,0,1): len1 is 3 and len2 is 1, so indexes 1 to 3 are SET.
		for (int i = len2; i <= len1; i++) {
			blockFlags[i] = this.SET;
		}

		for (int i = len1 + 1; i < AppConfig.maxColumns + 1; i++) {
			blockFlags[i] = this.EMPTY;
		}

		return blockFlags;

	}

	private int[] markCandidates(int mask, int[] blocks) {
		int[] groups = new int[blocks.length];
		// extract blocked groups
		for (int i = 0; i < groups.length; i++) {
			// Marks BLOCKED at each index whose bit is set in mask and whose table entry is not
			// EMPTY, which is the limit intersected with the table. Mask 0b1110 against a table
			// SET at 1 to 3 blocks indexes 1, 2 and 3, which toMaskTwo turns into 14.
			if ((mask & (int) Math.pow(2, i)) != 0
					 && blocks[i] != this.EMPTY) {
				groups[i] = this.BLOCKED;
			}
		}
		return groups;
	}

	protected int applyMask(int mask, long pieces) {
		// Intersects hintCol with mask over the first maxColumns bits. It returns 0 if nothing
		// changed, 1 if a changed non-zero part remains and 2 if nothing remains; for example,
		// hintCol 0b1011 with mask 0b0011 becomes 3 and returns 1.
		int updatedRow = this.hintCol;
		ColumnBits codec = new ColumnBits();
		codec.toColumnMatrix(pieces);
		int[] rowGroups = new int[AppConfig.maxColumns];
		for (int i = 0; i < rowGroups.length; i++) {
			rowGroups[i] = 0;
			if (((int) Math.pow(2, i) & this.hintCol) != 0) {
				if (((int) Math.pow(2, i) & mask) != 0) {
					rowGroups[i] = 1;
				}
			}
		}
		this.hintCol = toMaskOne(rowGroups);
		if (updatedRow == this.hintCol) {
			return 0;
		}
		else if (this.hintCol != 0) {
			return 1;
		}
		return 2;
	}

	private int applyGroup(int[] group, int mask, int kind) {
		// Stores the new mask in the limit chosen by kind (0 rowCount, 1 colCount, 2 blockCount, 3
		// extraCount). It returns 0 when the new mask equals the old one, 1 when it differs and is
		// non-zero, and 2 when it is zero.
		int workingMask = toMaskTwo(group);
		switch (kind) {
			case 0:
				rowCount = workingMask;
				break;
			case 1:
				colCount = workingMask;
				break;
			case 2:
				blockCount = workingMask;
				break;
			case 3:
				extraCount = workingMask;
				break;
		}

		if (mask == workingMask) {
			return 0;
		}
		else if (workingMask != 0) {
			return 1;
		}
		return 2;
	}

	private int solveGroups(int[] rowGroups, long pieces) {
		// Limits are saved before any is overwritten, so restoreHints can undo this call; each
		// markCandidates reads the old limit before applyGroup replaces it.
		saveHints();
		saveUsed(rowGroups);
		int[] mskn2 = new int[4];
		int[] group;
		int total = 0;
		int[] blocks;
		int[] blocks1;
		int[] blocks2;
		int[] blocks3;


		byte[][] selected = selectCells(pieces);
		blocks = runLengths(0, selected);
		group = markCandidates(this.rowCount, blocks);

		mskn2[0] = applyGroup(group, this.rowCount, 0);

		blocks1 = runLengths(1, selected);
		group = markCandidates(this.colCount, blocks1);
		mskn2[1] = applyGroup(group, this.colCount, 1);

		blocks2 = runLengths(2, selected);
		group = markCandidates(this.blockCount, blocks2);
		mskn2[2] = applyGroup(group, this.blockCount, 2);

		blocks3 = runLengths(3, selected);
		group = markCandidates(this.extraCount, blocks3);
		mskn2[3] = applyGroup(group, this.extraCount, 3);
		for (int i = 0; i < mskn2.length; i++) {
			total += mskn2[i];
		}
		// Each code is 0 to 2, so total ranges from 0 to 8. The result is 0 if no limit changed,
		// and 2 if something changed and all four limits are now zero (the only way to reach total
		// 8). Otherwise it is 1.
		if (total > 0) {
			if (total < 8
					 && (this.rowCount > 0
					 || this.colCount > 0
					 || this.blockCount > 0
					 || this.extraCount > 0)) {
				return 1;
			}
			else {
				return 2;
			}
		}
		return 0;
	}

	private byte[][] selectCells(long pieces) {
		ColumnBits codec = new ColumnBits();
		byte[][] workingPieces = codec.toColumnMatrix(pieces);
		int total = 0;
		int i = 0;
		int k = 0;

		// usedCells entries are 0 or 1 from the callers, so this sum is the number of selected
		// columns and sizes the result.
		for (int j = 0; j < usedCells.length; j++) {
			total += usedCells[j];
		}
		byte[][] selected = new byte[total][3];

		for (i = 0; i < total; i++) {
			// Copies references to the decoded rows of the marked columns in ascending order; k
			// resumes the scan after the last match, and setting j to the length ends the inner
			// loop.
			for (int j = k; j < usedCells.length; j++) {
				if (usedCells[j] != 0) {
					selected[i] = workingPieces[j];
					k = j + 1;
					j = usedCells.length;
				}
			}
		}
		return selected;
	}

	private void saveUsed(int[] used) {
		this.usedCells = new int[used.length];
		for (int i = 0; i < this.usedCells.length; i++) {
			this.usedCells[i] = used[i];
		}
	}

	/**
	 * Only the four limits are saved, so restoreHints leaves hintCol as it is; each solveGroups
	 * call replaces the saved values.
	 */
	private void saveHints() {
		this.savedCounts[0] = this.rowCount;
		this.savedCounts[1] = this.colCount;
		this.savedCounts[2] = this.blockCount;
		this.savedCounts[3] = this.extraCount;
	}

	public void restoreHints() {
		this.rowCount = this.savedCounts[0];
		this.colCount = this.savedCounts[1];
		this.blockCount = this.savedCounts[2];
		this.extraCount = this.savedCounts[3];
	}

	public boolean sameAs(LinkRecordC hint2) {
		// Compares all ten serialized fields; savedCounts and usedCells are ignored, and hint2
		// must be non-null.
		if (this.level == hint2.level
				 && this.rowMask == hint2.rowMask
				 && this.colMask == hint2.colMask
				 && this.hintRow == hint2.hintRow
				 && this.hintCol == hint2.hintCol
				 && this.hintBits == hint2.hintBits
				 && this.rowCount == hint2.rowCount
				 && this.colCount == hint2.colCount
				 && this.blockCount == hint2.blockCount
				 && this.extraCount == hint2.extraCount) {
			return true;
		}
		return false;
	}

	public String describeHint(long pieces, int hintRow) {
		String result = "";
		// The hintRow argument is offered to changeHint as the new hintCol. Only a real change (1)
		// leads to solveGroups, a zero argument (2) yields a decrypt result, and no change (0)
		// returns the empty string.
		int changed = changeHint(hintRow);
		if (changed == 1) {
			int[] group = new int[AppConfig.maxColumns];
			for (int i = 0; i < group.length; i++) {
				group[i] = 0;
				if (((int) Math.pow(2, i) & this.hintCol) != 0) {
					group[i] = 1;
				}
			}

			int total = solveGroups(group, pieces);
			// The string stays empty when solveGroups changes no limit; otherwise its code, 1 or
			// 2, picks between two decrypt results.
			if (total > 0) {
				if (total < 2) {
					result = decrypt("");
				}
				else {
					result = decrypt("");
				}
			}
		}
		else if (changed == 2) {
			result = decrypt("");
		}
		return result;
	}

	public String evaluate(long pieces, int hintRow) {
		int[] group = new int[AppConfig.maxColumns];
		for (int i = 0; i < group.length; i++) {
			group[i] = 0;
			if (((int) Math.pow(2, i) & hintRow) != 0) {
				group[i] = 1;
			}
		}
		// applyMask narrows hintCol to the bits also set in hintRow, and the group rebuilt below
		// from that narrowed hintCol is what solveGroups uses.
		int rows = applyMask(hintRow, pieces);
		for (int i = 0; i < group.length; i++) {
			group[i] = 0;
			if (((int) Math.pow(2, i) & this.hintCol) != 0) {
				group[i] = 1;
			}
		}
		int cols = solveGroups(group, pieces);
		int total = rows + cols;
		String result = "";
		// rows and cols each range from 0 to 2, so a total above 2 needs both to be non-zero, as
		// with rows 1 and cols 2. Rows 2 with cols 0 gives total 2 and an empty result.
		if (total > 2) {
			result = decrypt("");
		}
		else if (cols > 0) {
			if (cols < 2) {
				result = decrypt("");
			}
			else {
				result = decrypt("");
			}
		}
		return result;
	}

	// XOR-decodes a string with a five-value repeating key
	private static String decrypt(String ciphered) {
		// XOR key chosen by index modulo 5; output length equals input length.
		char[] chars = ciphered.toCharArray();
		for (int i = 0, length = chars.length; i < length; i++) {
			switch (i % 5) {
				case 0:
					chars[i] ^= 58;
					break;
				case 1:
					chars[i] ^= 75;
					break;
				case 2:
					chars[i] ^= 41;
					break;
				case 3:
					chars[i] ^= 99;
					break;
				case 4:
					chars[i] ^= 55;
					break;
			}
		}
		return new String(chars);
	}
}
