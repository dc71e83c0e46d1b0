/*
 * Holds one interruptions condition: its position and a list of Cell triples with their count.
 * Cells are copied in on construction, stored as three bytes each, and compared one by one;
 * evaluate lets a Piece built from the same data narrow them and takes its count and cells back.
 */
package app.pattern;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Condition type 12 (interruptions): the cells (hits of 1, X, 2) a column
 * may take over the whole row; the subgroup form is Piece (type 27).
 */
public class CellCondition {

    private int rowIndex = 0;
    private int typeCode = 0;
    private int itemIndex = 0;
    private int count = 0;
    /**
     * Starts empty, so a default instance writes no cells and compares by length without a null
     * check.
     */
    private Cell[] cells = new Cell[0];

    public CellCondition(int rowIndex, int typeCode, int itemIndex) {
        this.rowIndex = rowIndex;
        this.typeCode = typeCode;
        this.itemIndex = itemIndex;
    }

    public CellCondition(int rowIndex, int typeCode, int itemIndex, int count, Cell[] cells) {
        this(rowIndex, typeCode, itemIndex);
        this.count = count;
        setCells(cells);
    }

    public CellCondition() {
    }

    public void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public int getItemIndex() {
        return itemIndex;
    }

    public int getCount() {
        return count;
    }

    public Cell[] getCells() {
        return cells;
    }

    public int getFirstValue() {
        return count;
    }

    public Cell[] getSecondValue() {
        return cells;
    }

    private void setCells(Cell[] cells) {
        // Each Cell is rebuilt from its three values, so later changes to the caller's Cell
        // objects do not reach this condition; a null array or element throws
        // NullPointerException.
        this.cells = new Cell[cells.length];
        for (int i = 0; i < cells.length; i++) {
            this.cells[i] = new Cell(cells[i].getFirst(), cells[i].getSecond(), cells[i].getThird());
        }
    }

    public void readState(ObjectInputStream in) {
        try {
            // Cells are gathered locally and stored only after all were read, so an IOException
            // leaves the old count and cells in place; the caller must already have taken the
            // three position ints.
            int readCount = in.readInt();
            Cell[] readCells = new Cell[readCount];
            for (int i = 0; i < readCount; i++) {
                readCells[i] = new Cell(in.readByte(), in.readByte(), in.readByte());
            }
            count = readCount;
            cells = readCells;
        } catch (IOException ex) {
            System.out.println("" + ex.getMessage());
        }
    }

    public void writeState(ObjectOutputStream out) {
        try {
            out.writeInt(rowIndex);
            out.writeInt(typeCode);
            out.writeInt(itemIndex);
            out.writeInt(count);
            // Writes count cells, so count must not exceed the array's length.
            for (int i = 0; i < count; i++) {
                out.writeByte(cells[i].getFirst());
                out.writeByte(cells[i].getSecond());
                out.writeByte(cells[i].getThird());
            }
        } catch (IOException ex) {
            System.out.println("" + ex.getMessage());
        }
    }

    public boolean sameAs(CellCondition other) {
        // A differing count or array length ends the test before the cells are compared pairwise
        // with Cell.sameAs.
        if (rowIndex != other.rowIndex || typeCode != other.typeCode || itemIndex != other.itemIndex
                || count != other.count || cells.length != other.cells.length) {
            return false;
        }
        for (int i = 0; i < cells.length; i++) {
            if (!cells[i].sameAs(other.cells[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Keeps the cells the base forecast can still reach over the matches of
     * location, as Piece does for a subgroup: "" when nothing changed.
     */
    public String evaluate(long base, int location) {
        // Piece gets the same position, count and cells; its resulting count and cells replace
        // these and its string is returned as it is.
        Piece piece = new Piece(rowIndex, typeCode, itemIndex, 0, 0, 0, count, cells);
        String result = piece.decode(base, location);
        count = piece.getCount();
        cells = piece.getCells();
        return result;
    }
}
