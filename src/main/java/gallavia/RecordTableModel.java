/*
 * Read-only table model that stores all cells in one flat Vector in row-major order, so cell (r,
 * c) is element r * columnCount + c. Cells are appended one at a time with addValue, and a row
 * appears only once all of its cells exist. removeMatchingRows reads the data as rows of three
 * cells.
 */
package gallavia;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class RecordTableModel extends AbstractTableModel {
    private Vector rows = new Vector();
    private String[] columnNames;
    private int columnCount = -1;

    public RecordTableModel(String[] nomesColunas) {
        columnNames = nomesColunas;
        columnCount = columnNames.length;
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    public int getRowCount() {
        // Integer division: with 3 columns and 7 stored cells this reports 2 rows, and the seventh
        // cell stays hidden until two more are added.
        return rows.size() / columnCount;
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {

        return rows.elementAt((rowIndex * getColumnCount()) + columnIndex);
    }

    public void addValue(Object o) {
        rows.add(o);
        fireTableDataChanged();
    }

    public void setValueAt(Object o, int row, int column) {
        rows.setElementAt(o, row * getColumnCount() + column);
        fireTableDataChanged();
    }

    /**
     * Reads each row as an ignored first cell followed by two Integers, and deletes all three
     * cells when the two sum to nMec; for example 5 and 7 match nMec 12. After a removal the
     * enumeration restarts from the start, because the Vector has shifted under it. The cell count
     * must be a multiple of three, or nextElement runs past the end and throws.
     */
    public void removeMatchingRows(int nMec) {
        Enumeration e = rows.elements();
        int count = 0;
        while (e.hasMoreElements()) {
            e.nextElement();
            Integer matricula = (Integer) e.nextElement();
            Integer service = (Integer) e.nextElement();
            if (matricula + service == nMec) {
                rows.removeElementAt(count);
                rows.removeElementAt(count);
                rows.removeElementAt(count);
                e = rows.elements();
                count = 0;
            } else {
                count = count + 3;
            }
        }
        fireTableDataChanged();
    }

    public void removeValueAt(int row, int column) {
        rows.remove(row * getColumnCount() + column);
    }

    public void clear() {
        rows.removeAllElements();
        fireTableDataChanged();
    }

    /**
     * Returns the live Vector, so changes made through it fire none of the table events sent by
     * this model's own methods.
     */
    public Vector getRows() {
        return rows;
    }

    public String getColumnName(int col) {
        return columnNames[col];
    }
}
