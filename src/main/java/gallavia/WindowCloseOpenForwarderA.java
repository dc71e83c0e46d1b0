/*
 * Window listener that passes the transfer dialog's close request to onWindowClosing and its
 * opened event to onWindowOpened, with each event unchanged.
 */
package gallavia;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseOpenForwarderA extends WindowAdapter {
    private final TransferDialog target;

    WindowCloseOpenForwarderA(TransferDialog target) {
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
