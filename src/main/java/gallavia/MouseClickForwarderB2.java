package gallavia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Passes each mouse click to the print dialog's preview handler.
 */
class MouseClickForwarderB2 extends MouseAdapter {
    private final PrintDialog target;

    MouseClickForwarderB2(PrintDialog target) {
        this.target = target;
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        target.onPreviewMouse(event);
    }
}
