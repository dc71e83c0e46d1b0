/*
 * Window listener that, when the file save dialog first opens, passes the opened event to that
 * dialog's onWindowOpened.
 */
package gallavia;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowOpenForwarderJ extends WindowAdapter {
    private final FileSaveDialog target;

    WindowOpenForwarderJ(FileSaveDialog target) {
        this.target = target;
    }

    @Override
    public void windowOpened(WindowEvent event) {
        target.onWindowOpened(event);
    }
}
