/*
 * Window listener that passes ScanDialog2's close request to onWindowClosing and its opened event
 * to onWindowOpened, with each event unchanged.
 */
package gallavia;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseOpenForwarderC extends WindowAdapter {
    private final ScanDialog2 target;

    WindowCloseOpenForwarderC(ScanDialog2 target) {
        this.target = target;
    }

    @Override
    public void windowClosing(WindowEvent event) {
        target.onWindowClosing(event);
    }

    @Override
    public void windowOpened(WindowEvent event) {
        target.onWindowOpened(event);
    }
}
