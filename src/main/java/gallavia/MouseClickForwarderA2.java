/*
 * Mouse listener that hands every click on its component to the record search dialog's
 * onTableClick, with the event unchanged.
 */
package gallavia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MouseClickForwarderA2 extends MouseAdapter {
    private final RecordSearchDialog target;

    MouseClickForwarderA2(RecordSearchDialog target) {
        this.target = target;
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        target.onTableClick(event);
    }
}
