/*
 * Mouse listener that hands each button release on its component to the calendar dialog's
 * onTableMouse, with the event unchanged.
 */
package gallavia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MouseReleaseForwarderC2 extends MouseAdapter {
    private final CalendarDialog target;

    MouseReleaseForwarderC2(CalendarDialog target) {
        this.target = target;
    }

    @Override
    public void mouseReleased(MouseEvent event) {
        target.onTableMouse(event);
    }
}
