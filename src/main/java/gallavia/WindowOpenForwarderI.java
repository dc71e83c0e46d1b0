/*
 * Window listener that, when the saved game dialog first opens, passes the opened event to that
 * dialog's handleWindowClose.
 */
package gallavia;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowOpenForwarderI extends WindowAdapter {
    private final SavedGameDialog target;

    WindowOpenForwarderI(SavedGameDialog target) {
        this.target = target;
    }

    @Override
    public void windowOpened(WindowEvent event) {
        target.handleWindowClose(event);
    }
}
