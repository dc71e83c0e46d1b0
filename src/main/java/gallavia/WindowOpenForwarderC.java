package gallavia;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * On opening, calls the result dialog's handler named for closing.
 */
class WindowOpenForwarderC extends WindowAdapter {
    private final ResultDialog target;

    WindowOpenForwarderC(ResultDialog target) {
        this.target = target;
    }

    @Override
    public void windowOpened(WindowEvent event) {
        target.onWindowClosing(event);
    }
}
