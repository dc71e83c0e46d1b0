/*
 * Mouse listener that hands every click on its component to the selectable grid panel's
 * handleMouseButton, with the event unchanged.
 */
package gallavia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MouseClickForwarderA5 extends MouseAdapter {
    private final SelectableGridPanel target;

    MouseClickForwarderA5(SelectableGridPanel target) {
        this.target = target;
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        target.handleMouseButton(event);
    }
}
