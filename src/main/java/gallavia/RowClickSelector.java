/*
 * Mouse listener that finds the row under a click in the match dialog's summary table and asks the
 * dialog to update its row info.
 */
package gallavia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class RowClickSelector extends MouseAdapter {
    private final MatchDialog target;

    RowClickSelector(MatchDialog target) {
        this.target = target;
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        int rowAtPoint = target.summaryTable.rowAtPoint(event.getPoint());
        // rowAtPoint gives -1 for clicks below the last row; those clicks are ignored.
        if (rowAtPoint > -1) {
            target.updateRowInfoFor(target, rowAtPoint);
        }
    }
}
