/*
 * Window listener that calls the frame's onWindowClosing handler once the MainFrame's window has
 * been closed by disposal.
 */
package gallavia;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowEventForwarder extends WindowAdapter {
    private final MainFrame target;

    WindowEventForwarder(MainFrame target) {
        this.target = target;
    }

    @Override
    public void windowClosed(WindowEvent event) {
        target.onWindowClosing(event);
    }
}
