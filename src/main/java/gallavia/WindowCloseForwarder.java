/*
 * Window listener that calls the frame's onWindowClosed handler when the user asks to close the
 * MainFrame's window.
 */
package gallavia;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseForwarder extends WindowAdapter {
    private final MainFrame target;

    WindowCloseForwarder(MainFrame target) {
        this.target = target;
    }

    @Override
    public void windowClosing(WindowEvent event) {
        target.onWindowClosed(event);
    }
}
