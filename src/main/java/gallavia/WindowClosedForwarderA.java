package gallavia;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Runs the frame's closing handler only after the window has been disposed.
 */
class WindowClosedForwarderA extends WindowAdapter {
    private final MainFrame target;

    WindowClosedForwarderA(MainFrame target) {
        this.target = target;
    }

    @Override
    public void windowClosed(WindowEvent event) {
        target.onWindowClosing(event);
    }
}
