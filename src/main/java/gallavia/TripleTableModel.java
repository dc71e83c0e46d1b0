/*
 * Read-only table model with three fixed columns over one flat Vector in row-major order, with
 * headers set in the constructor. Rows are built by appending three cells in turn with addText or
 * addNumber. The row count is the element count divided by three, so a partial row stays hidden.
 */
package gallavia;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class TripleTableModel extends AbstractTableModel {
    private Vector rows = new Vector();
    private String[] headers = new String[3];

    public TripleTableModel() {
        headers[0] = decodeText("");
        headers[1] = decodeText("");
        headers[2] = decodeText("");
    }

    public int getColumnCount() {
        return 3;
    }

    public int getRowCount() {
        return rows.size() / 3;
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        // Cell (r, c) is element r * 3 + c; for example, row 1, column 2 is element 5.
        return rows.elementAt(rowIndex * getColumnCount() + columnIndex);
    }

    public void addText(String s) {
        rows.add(s);
        fireTableDataChanged();
    }

    public void addNumber(Integer i) {
        rows.add(i);
        fireTableDataChanged();
    }

    /**
     * Overwrites an existing element, so the computed index must be below the current size.
     */
    public void setValueAt(Object o, int row, int column) {
        rows.setElementAt(o, row * getColumnCount() + column);
        fireTableDataChanged();
    }

    public String getColumnName(int index) {
        return headers[index];
    }

    public void clear() {
        rows.removeAllElements();
        fireTableDataChanged();
    }

    /**
     * Deletes one cell rather than a row, so every later cell moves back one column. Removing a
     * whole row takes three calls at column 0 of that row.
     */
    public void removeValueAt(int row, int column) {
        rows.remove(row * getColumnCount() + column);
    }

    /**
     * Returns the live Vector, so changes made through it fire no table events.
     */
    public Vector getRows() {
        return rows;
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
                    key = 9;
                    break;
                case 1:
                    key = 74;
                    break;
                case 2:
                    key = 28;
                    break;
                case 3:
                    key = 62;
                    break;
                default:
                    key = 94;
            }
            arrayCaracter[n] ^= key;
        }
        return new String(arrayCaracter);

    }
}
