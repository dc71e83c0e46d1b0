/*
 * Window listener that passes SelectionDialog5's opened event to onWindowOpened and its close
 * request to onWindowClosing, with each event unchanged.
 */
package gallavia;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowOpenCloseForwarderF extends WindowAdapter {
    private final SelectionDialog5 target;

    WindowOpenCloseForwarderF(SelectionDialog5 target) {
        this.target = target;
    }

    @Override
    public void windowOpened(WindowEvent event) {
        target.onWindowOpened(event);
    }

    @Override
    public void windowClosing(WindowEvent event) {
        target.onWindowClosing(event);
    }
}
