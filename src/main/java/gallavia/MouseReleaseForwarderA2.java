/*
 * Mouse listener that hands each button release on its component to the query result dialog's
 * onRowClick, with the event unchanged.
 */
package gallavia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MouseReleaseForwarderA2 extends MouseAdapter {
    private final QueryResultDialog target;

    MouseReleaseForwarderA2(QueryResultDialog target) {
        this.target = target;
    }

    @Override
    public void mouseReleased(MouseEvent event) {
        target.onRowClick(event);
    }
}
