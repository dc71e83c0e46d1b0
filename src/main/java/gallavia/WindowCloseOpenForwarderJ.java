/*
 * Window listener that passes the page range dialog's close request to onWindowClosing and its
 * opened event to onWindowActivated, with each event unchanged.
 */
package gallavia;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseOpenForwarderJ extends WindowAdapter {
    private final PageRangeDialog target;

    WindowCloseOpenForwarderJ(PageRangeDialog target) {
        this.target = target;
    }

    @Override
    public void windowClosing(WindowEvent event) {
        target.onWindowClosing(event);
    }

    @Override
    public void windowOpened(WindowEvent event) {
        target.onWindowActivated(event);
    }
}
