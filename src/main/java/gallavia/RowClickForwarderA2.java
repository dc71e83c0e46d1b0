/*
 * Mouse listener that finds the row under a click in the combinations dialog's table and forwards
 * that row index to the dialog.
 */
package gallavia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class RowClickForwarderA2 extends MouseAdapter {
    private final CombinationsDialog target;

    RowClickForwarderA2(CombinationsDialog target) {
        this.target = target;
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        int rowAtPoint = target.table.rowAtPoint(event.getPoint());
        // rowAtPoint gives -1 when the click falls below the last row, so such clicks are dropped.
        if (rowAtPoint > -1) {
            target.forwardRowClick(target, rowAtPoint);
        }
    }
}
