/*
 * Stores a board arrangement as six integer settings, a piece count and an array of Cell entries,
 * and lets it be copied, written to or read from object streams, and compared. The full
 * constructor builds new Cells from each incoming cell's three components, while setPieces keeps
 * the Cell objects it is given. writeState emits seven ints and then three bytes per piece, taking
 * the piece count from size rather than from the array. readState restores steps, offset, turns
 * and size, then builds size new Cells from byte triples.
 */
package app.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class Layout2 {
	private int kind = 0;
	private int rows = 0;
	private int cols = 0;
	private int steps = 0;
	private int offset = 0;
	private int turns = 0;
	private int size;
	/**
	 * Null until the full constructor, setPieces or readState assigns it, so sameAs, and
	 * writeState with a non-zero size, need one of those to have run first.
	 */
	private Cell[] pieces;

	public Layout2(int kind, int rows, int cols, int steps, int offset, int turns, int size, Cell[] cl) {
		this.kind = kind;
		this.rows = rows;
		this.cols = cols;
		this.steps = steps;
		this.offset = offset;
		this.turns = turns;
		this.size = size;
		this.pieces = new Cell[cl.length];
		for (int i = 0; i < pieces.length; i++) {
			// cl and each of its entries must be non-null; new Cell objects are built, so none of
			// the caller's Cell instances end up in this layout.
			this.pieces[i] = new Cell(cl[i].getFirst(), cl[i].getSecond(), cl[i].getThird());
		}
	}

	public Layout2(int kind, int rows, int cols) {
		this.kind = kind;
		this.rows = rows;
		this.cols = cols;
	}

	public Layout2() {
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public int getKind() {
		return kind;
	}

	public void setSteps(int steps) {
		this.steps = steps;
	}

	public int getSteps() {
		return steps;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public int getOffset() {
		return offset;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	public int getRows() {
		return rows;
	}

	public void setCols(int cols) {
		this.cols = cols;
	}

	public int getCols() {
		return cols;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public int getSize() {
		return size;
	}

	public void setPieces(Cell[] pieces) {
		this.pieces = null;
		this.pieces = new Cell[pieces.length];
		// The array is new, but its entries are the caller's Cell objects, so changes made through
		// those objects show up here.
		for (int i = 0; i < this.pieces.length; i++) {
			this.pieces[i] = pieces[i];
		}
	}

	public Cell[] getPieces() {
		return pieces;
	}

	public void setTurns(int turns) {
		this.turns = turns;
	}

	public int getTurns() {
		return turns;
	}

	public void readState(ObjectInputStream ioStream) {
		try {
			steps = ioStream.readInt();
			offset = ioStream.readInt();
			turns = ioStream.readInt();
			size = ioStream.readInt();

			this.pieces = null;
			// The array length comes from the value just read; a negative value throws
			// NegativeArraySizeException, which the IOException handler below does not catch.
			this.pieces = new Cell[this.size];
			for (int i = 0; i < this.size; i++) {
				this.pieces[i] = new Cell(ioStream.readByte(), ioStream.readByte(), ioStream.readByte());
			}
		}
		catch (IOException ioe) {
			// A read failure is only printed. Fields already read keep their new values, and if
			// the failure happens inside the loop, the later pieces entries stay null.
			System.out.println(new StringBuffer().append(decrypt("")).append(ioe.getMessage()).toString());
		}
	}

	public void writeState(ObjectOutputStream ioStream) {
		try {
			ioStream.writeInt(kind);
			ioStream.writeInt(rows);
			ioStream.writeInt(cols);
			ioStream.writeInt(steps);
			ioStream.writeInt(offset);
			ioStream.writeInt(turns);
			ioStream.writeInt(size);
			// The loop runs to size, not to pieces.length, so pieces must hold at least size
			// entries; writeByte keeps only the low eight bits of each component.
			for (int i = 0; i < size; i++) {
				ioStream.writeByte(pieces[i].getFirst());
				ioStream.writeByte(pieces[i].getSecond());
				ioStream.writeByte(pieces[i].getThird());
			}
		}
		catch (IOException ioe) {
			System.out.println(new StringBuffer().append(decrypt("")).append(ioe.getMessage()).toString());
		}
	}

	public boolean sameAs(Layout2 layout) {
		// Scalars and array lengths are checked first, so the loop below can index both arrays
		// with the same i; layout must be non-null.
		if (!(this.kind == layout.kind
					&& this.rows == layout.rows
					&& this.cols == layout.cols
					&& this.offset == layout.offset
					&& this.steps == layout.steps
					&& this.turns == layout.turns
					&& this.size == layout.size
					&& this.pieces.length == layout.pieces.length)) {
			return false;
		}
		else {
			for (int i = 0; i < this.pieces.length; i++) {
				if (this.pieces[i].sameAs(layout.pieces[i]) == false) {
					return false;
				}
			}
		}
		return true;
	}

	// XOR-decodes a string with a five-value repeating key
	private static String decrypt(String ciphered) {
		// Each character is XORed with the key value picked by its index modulo 5, so the output
		// is as long as the input, and running it twice restores the input.
		char[] chars = ciphered.toCharArray();
		for (int i = 0, length = chars.length; i < length; i++) {
			switch (i % 5) {
				case 0:
					chars[i] ^= 108;
					break;
				case 1:
					chars[i] ^= 14;
					break;
				case 2:
					chars[i] ^= 62;
					break;
				case 3:
					chars[i] ^= 87;
					break;
				case 4:
					chars[i] ^= 9;
					break;
			}
		}
		return new String(chars);
	}

}
