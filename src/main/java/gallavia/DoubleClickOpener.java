/*
 * Mouse listener that asks the seat booking dialog to run its validation on a double click, but
 * only while the dialog reports add mode.
 */
package gallavia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DoubleClickOpener extends MouseAdapter {
    private final SeatBookingDialog target;

    DoubleClickOpener(SeatBookingDialog target) {
        this.target = target;
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        if (!target.isAddMode(target)) {
            return;
        }
        // Only a click count of exactly 2 fires, so a third rapid click (count 3) does nothing.
        if (event.getClickCount() == 2) {
            target.runValidation(target);
        }
    }
}
