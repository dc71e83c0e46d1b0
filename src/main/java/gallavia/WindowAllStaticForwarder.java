/*
 * Window listener that routes the opened, closing and closed events to the backup dialog's three
 * forward methods, passing the dialog itself along with each event.
 */
package gallavia;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowAllStaticForwarder extends WindowAdapter {
    private final BackupDialog target;

    WindowAllStaticForwarder(BackupDialog target) {
        this.target = target;
    }

    @Override
    public void windowClosed(WindowEvent event) {
        target.forwardWindowClosed(target, event);
    }

    @Override
    public void windowClosing(WindowEvent event) {
        target.forwardWindowClosing(target, event);
    }

    @Override
    public void windowOpened(WindowEvent event) {
        target.forwardWindowOpened(target, event);
    }
}
