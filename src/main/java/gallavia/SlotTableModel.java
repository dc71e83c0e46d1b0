/*
 * Two-column read-only table model whose cells are strings in one flat Vector in row-major order,
 * plus a fixed array of up to 50 registered (row, column) slots. addIfAbsent and setCellIfAbsent
 * refuse any text already present. clearCell either overwrites a cell with a blank marker or trims
 * it from the end, and getValueAt returns null for marker cells. The slot array is kept apart from
 * the cells, and changes to it fire a structure-changed event.
 */
package gallavia;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class SlotTableModel extends AbstractTableModel {
    private Vector cells = new Vector();
    private String[] columnNames = new String[2];
    /**
     * Sizes the slots array when the model is created, so changing it later does not resize arrays
     * that already exist.
     */
    static int maxSlots = 50;
    /**
     * Each entry is an (x, y) pair, and (-1, -1) marks a free entry.
     */
    int[][] slots = new int[maxSlots][2];

    public SlotTableModel() {
        columnNames[0] = decodeText("");
        columnNames[1] = decodeText("");
        for (int i = 0; i < maxSlots; i++) {
            slots[i][0] = -1;
            slots[i][1] = -1;
        }
    }

    public int getColumnCount() {
        return 2;
    }

    /**
     * Rounds up, so an odd cell count shows a last row with an empty second column; for example 5
     * cells give 3 rows.
     */
    public int getRowCount() {
        if (cells.size() % 2 == 0)
            return cells.size() / 2;
        else
            return (cells.size() / 2) + 1;
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        // Indices past the end return null, which covers the missing second cell of an odd last
        // row. Index 0 is left out of this test and always takes the elementAt branch.
        if (cells.size() <= (rowIndex * getColumnCount() + columnIndex) &&
                (rowIndex * getColumnCount() + columnIndex) != 0) {
            return null;
        } else {
            // Cells equal to the blank marker written by clearCell read as null, so cleared cells
            // look empty.
            if (cells.elementAt((rowIndex * getColumnCount() + columnIndex)).toString().equals(
                    decodeText("")))
                return null;
            else
                return cells.elementAt((rowIndex * getColumnCount() + columnIndex));
        }
    }


    /**
     * Scans every cell and returns false without changes if the text is already present. Otherwise
     * it overwrites flat index x * 2 + y, which must already exist; for example (1, 0) writes
     * index 2.
     */
    public boolean setCellIfAbsent(int x, int y, String text) {
        boolean res = false;
        Enumeration e = cells.elements();
        while (e.hasMoreElements()) {
            String actualText = (String) e.nextElement();
            if (actualText.equals(text)) return res;
        }
        cells.setElementAt(text, (x * getColumnCount() + y));
        fireTableDataChanged();
        res = true;
        return res;
    }

    /**
     * Uses the same duplicate test, then appends the text, which fills the next cell in row-major
     * order.
     */
    public boolean addIfAbsent(String text) {
        boolean res = false;
        Enumeration e = cells.elements();
        while (e.hasMoreElements()) {
            String actualText = (String) e.nextElement();
            if (actualText.equals(text)) return res;
        }
        cells.add(text);
        fireTableDataChanged();
        res = true;
        return res;
    }

    /**
     * When the target is the last cell it is removed outright, and one blank marker exposed at the
     * end is removed too: cells A, marker, C cleared at (1, 0) become just A. Any earlier cell is
     * overwritten with the marker, so later cells keep their positions.
     */
    public void clearCell(int rowIndex, int columnIndex, String text) {
        if ((cells.size()) == (rowIndex * getColumnCount() + columnIndex + 1)) {
            cells.remove(rowIndex * getColumnCount() + columnIndex);
            if (cells.size() > 0 &&
                    ((String) cells.elementAt(cells.size() - 1)).equals(decodeText(""))) {
                cells.remove(cells.size() - 1);
            }
        } else {
            cells.setElementAt(decodeText(""), rowIndex * getColumnCount() +
                    columnIndex);
        }
        fireTableDataChanged();
    }

    public Vector getCells() {
        return cells;
    }

    /**
     * Frees every slot and empties the cells. This fires a data event, while registerSlot and
     * unregisterSlot fire structure events.
     */
    public void resetCells() {
        for (int i = 0; i < maxSlots; i++) {
            slots[i][0] = -1;
            slots[i][1] = -1;
        }
        cells.removeAllElements();
        fireTableDataChanged();
    }

    /**
     * Returns the flat position of the first equal cell, not a row number. For example, index 3 is
     * row 1, column 1. Returns -1 when the text is absent.
     */
    public int indexOf(String dataInicial) {
        int res = 0;
        Enumeration e = cells.elements();
        while (e.hasMoreElements()) {
            String actualCell = (String) e.nextElement();
            if (actualCell.equals(dataInicial))
                return res;
            else
                res++;
        }
        return -1;
    }

    public String getCell(int i) {
        return (String) cells.elementAt(i);
    }

    public String getColumnName(int index) {
        return columnNames[index];
    }

    /**
     * Fills the first free entry. When all maxSlots entries are taken the pair is dropped without
     * notice, and the same pair can be registered more than once.
     */
    public void registerSlot(int x, int y) {
        for (int i = 0; i < maxSlots; i++) {
            if (slots[i][0] == -1 && slots[i][1] == -1) {
                slots[i][0] = x;
                slots[i][1] = y;
                break;
            }
        }
        fireTableStructureChanged();
    }

    /**
     * Registers both columns of every current row, including the empty second column of an odd
     * last row.
     */
    public void registerAllSlots() {
        for (int i = 0; i < getRowCount(); i++) {
            registerSlot(i, 0);
            registerSlot(i, 1);
        }
    }

    /**
     * Frees only the first entry that matches the pair, so a pair registered twice needs two
     * calls.
     */
    public void unregisterSlot(int x, int y) {
        for (int i = 0; i < maxSlots; i++) {
            if (slots[i][0] == x && slots[i][1] == y) {
                slots[i][0] = -1;
                slots[i][1] = -1;
                break;
            }
        }
        fireTableStructureChanged();
    }

    /**
     * XORs each character with one of five keys picked by position modulo 5. The output has the
     * input's length, and applying it twice gives back the input.
     */
    private static String decodeText(String input) {
        char[] arrayCaracter = input.toCharArray();
        int len = arrayCaracter.length;
        for (int n = 0; n < len; n++) {
            char key;
            switch (n % 5) {
                case 0:
                    key = 65;
                    break;
                case 1:
                    key = 37;
                    break;
                case 2:
                    key = 11;
                    break;
                case 3:
                    key = 45;
                    break;
                default:
                    key = 80;
            }
            arrayCaracter[n] ^= key;
        }
        return new String(arrayCaracter);
    }

}
