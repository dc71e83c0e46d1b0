package gallavia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Passes each mouse click on the component it is registered with to the print dialog.
 */
class MouseClickForwarderA extends MouseAdapter {
    private final PrintDialog target;

    MouseClickForwarderA(PrintDialog target) {
        this.target = target;
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        target.onMouseClick(event);
    }
}
