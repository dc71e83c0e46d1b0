/*
 * Window listener that passes the matrix progress dialog's close request to onWindowClosing and
 * its opened event to onWindowOpened, with each event unchanged.
 */
package gallavia;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseOpenForwarderE extends WindowAdapter {
    private final MatrixProgressDialog target;

    WindowCloseOpenForwarderE(MatrixProgressDialog target) {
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
