/*
 * Window listener that, when the results dialog first opens, passes the opened event to that
 * dialog's onWindowClosing.
 */
package gallavia;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowOpenForwarderA extends WindowAdapter {
    private final ResultsDialog target;

    WindowOpenForwarderA(ResultsDialog target) {
        this.target = target;
    }

    @Override
    public void windowOpened(WindowEvent event) {
        target.onWindowClosing(event);
    }
}
