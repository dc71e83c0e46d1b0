/*
 * Window listener that, when SelectionDialog2 first opens, passes the opened event to that
 * dialog's onWindowOpened.
 */
package gallavia;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowOpenForwarderE extends WindowAdapter {
    private final SelectionDialog2 target;

    WindowOpenForwarderE(SelectionDialog2 target) {
        this.target = target;
    }

    @Override
    public void windowOpened(WindowEvent event) {
        target.onWindowOpened(event);
    }
}
