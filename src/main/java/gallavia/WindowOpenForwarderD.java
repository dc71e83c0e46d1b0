/*
 * Window listener that, when the bet dialog first opens, passes the opened event to that dialog's
 * onWindowOpened.
 */
package gallavia;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowOpenForwarderD extends WindowAdapter {
    private final BetDialog target;

    WindowOpenForwarderD(BetDialog target) {
        this.target = target;
    }

    @Override
    public void windowOpened(WindowEvent event) {
        target.onWindowOpened(event);
    }
}
