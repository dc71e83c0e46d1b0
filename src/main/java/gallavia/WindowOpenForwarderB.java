/*
 * Window listener that, when the summary dialog first opens, passes the opened event to that
 * dialog's onWindowClosing.
 */
package gallavia;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowOpenForwarderB extends WindowAdapter {
    private final SummaryDialog target;

    WindowOpenForwarderB(SummaryDialog target) {
        this.target = target;
    }

    @Override
    public void windowOpened(WindowEvent event) {
        target.onWindowClosing(event);
    }
}
