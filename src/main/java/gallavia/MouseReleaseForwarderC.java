package gallavia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Despite the handler's name, this runs on button release, not when the pointer enters.
 */
class MouseReleaseForwarderC extends MouseAdapter {
    private final MatchDialog target;

    MouseReleaseForwarderC(MatchDialog target) {
        this.target = target;
    }

    @Override
    public void mouseReleased(MouseEvent event) {
        target.onGridMouseEnter(event);
    }
}
