/*
 * Wraps a ReadOnlyTable in a scroll pane whose bounds are computed once at construction from the
 * table's row and column counts and the given origin.
 */
package gallavia;

import javax.swing.JScrollPane;

public class SizedTableScrollPane extends JScrollPane {
    int rowCount = 0;
    int columnCount = 0;
    int originX = 0;
    int originY = 0;

    public SizedTableScrollPane(int x, int y, ReadOnlyTable table) {
        this.rowCount = table.getRowCount();
        this.columnCount = table.getColumnCount();
        this.originX = x;
        this.originY = y;

        this.sizeToTable(table);
        this.getViewport().add(table, null);
    }

    private void sizeToTable(ReadOnlyTable table) {
        // Width is the first column's preferred width times the column count, and height is 17
        // plus the first row's height times the row count. Four 75-pixel columns and ten 20-pixel
        // rows give 300 by 217. A table with no columns fails at getColumn(0).
        this.setBounds(this.originX, this.originY, table.getColumnModel().getColumn(0).getPreferredWidth() * this.columnCount, 17 + table.getRowHeight(0) * this.rowCount);
    }
}
