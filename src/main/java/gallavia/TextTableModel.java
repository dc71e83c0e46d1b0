/*
 * Read-only table model with five default headers or a caller-given header list, storing cells in
 * one flat Vector in row-major order. Callers build rows by appending cells with addText or
 * addValue. The row count is the element count divided by the column count, so a row appears only
 * after all its cells are added.
 */
package gallavia;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class TextTableModel extends AbstractTableModel {
    private Vector rows = new Vector();
    /**
     * Package-visible. The no-argument constructor fills all five headers, and the other
     * constructor replaces the array.
     */
    String[] columnNames = new String[5];

    public TextTableModel() {
        columnNames[0] = decodeText("");
        columnNames[1] = decodeText("");
        columnNames[2] = decodeText("");
        columnNames[3] = decodeText("");
        columnNames[4] = decodeText("");
    }

    public TextTableModel(String[] names) {
        // Cloning keeps later changes to the caller's array out of the headers. The column count
        // follows the array's length, and an empty array makes getRowCount divide by zero.
        columnNames = names.clone();
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    public int getRowCount() {
        return rows.size() / columnNames.length;
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        // The flat index is row * columns + column; for example, row 2, column 1 with five columns
        // is element 11.
        return rows.elementAt(rowIndex * getColumnCount() + columnIndex);
    }

    public void addText(String s) {
        rows.add(s);
        fireTableDataChanged();
    }

    public void addValue(Object o) {
        rows.add(o);
        fireTableDataChanged();
    }

    public void setValueAt(Object o, int row, int column) {
        rows.setElementAt(o, row * getColumnCount() + column);
        fireTableDataChanged();
    }

    public String getColumnName(int index) {
        return columnNames[index];
    }

    public void clear() {
        rows.removeAllElements();
        fireTableDataChanged();
    }

    /**
     * Removes one element, which moves every later cell back one place into the previous column or
     * row.
     */
    public void removeValueAt(int row, int column) {
        rows.remove(row * getColumnCount() + column);
    }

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
                    key = 18;
                    break;
                case 1:
                    key = 118;
                    break;
                case 2:
                    key = 42;
                    break;
                case 3:
                    key = 73;
                    break;
                default:
                    key = 114;
            }
            arrayCaracter[n] ^= key;
        }
        return new String(arrayCaracter);
    }
}
