/*
 * Table header listener that turns a single click's x position into a model column and asks the
 * sorter to order rows by that column, ascending unless Shift is held.
 */
package gallavia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

class HeaderClickSorter extends MouseAdapter {
    private final TableDataModel sorterA;
    private final TableDataModel sorter;
    private final JTable table;

    HeaderClickSorter(TableDataModel sorterA, JTable table, TableDataModel sorter) {
        this.sorterA = sorterA;
        this.table = table;
        this.sorter = sorter;
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        int columnIndexAtX = this.table.getColumnModel().getColumnIndexAtX(event.getX());
        // View and model indices differ once columns are dragged; for example, view column 0 may
        // be model column 2.
        int convertColumnIndexToModel = this.table.convertColumnIndexToModel(columnIndexAtX);
        // A click past every column gives -1 from getColumnIndexAtX, and JTable's conversion
        // passes that -1 through.
        if (event.getClickCount() != 1 || convertColumnIndexToModel == -1) {
            return;
        }
        // Bit 1 is InputEvent's Shift mask, so a Shift-click sorts descending.
        boolean ascending = (event.getModifiers() & 1) == 0;
        this.sorter.sortByColumnOrder(convertColumnIndexToModel, ascending);
    }
}
