/*
 * Window listener that passes the record writer dialog's close request to onWindowClosing and its
 * opened event to onWindowDeactivated, with each event unchanged.
 */
package gallavia;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseOpenForwarderH extends WindowAdapter {
    private final RecordWriterDialog target;

    WindowCloseOpenForwarderH(RecordWriterDialog target) {
        this.target = target;
    }

    @Override
    public void windowClosing(WindowEvent event) {
        target.onWindowClosing(event);
    }

    @Override
    public void windowOpened(WindowEvent event) {
        target.onWindowDeactivated(event);
    }
}
