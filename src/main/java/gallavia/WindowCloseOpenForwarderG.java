/*
 * Window listener that passes ScanDialog3's close request to onWindowClosing and its opened event
 * to handleWindowOpened, with each event unchanged.
 */
package gallavia;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseOpenForwarderG extends WindowAdapter {
    private final ScanDialog3 target;

    WindowCloseOpenForwarderG(ScanDialog3 target) {
        this.target = target;
    }

    @Override
    public void windowClosing(WindowEvent event) {
        target.onWindowClosing(event);
    }

    @Override
    public void windowOpened(WindowEvent event) {
        target.handleWindowOpened(event);
    }
}
