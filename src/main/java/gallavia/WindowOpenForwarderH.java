package gallavia;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * On opening, calls the save-as dialog's handler named for closing.
 */
class WindowOpenForwarderH extends WindowAdapter {
    private final SaveAsDialog target;

    WindowOpenForwarderH(SaveAsDialog target) {
        this.target = target;
    }

    @Override
    public void windowOpened(WindowEvent event) {
        target.onWindowClose(event);
    }
}
