/*
 * Routes three window events to a PrintDialog: windowOpened goes to validateSetup, windowClosing
 * to onWindowDeactivated, and windowClosed, delivered after the window is disposed, to
 * onWindowClosing.
 */
package gallavia;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class PrintDialogWindowListener extends WindowAdapter {
    private final PrintDialog target;

    PrintDialogWindowListener(PrintDialog target) {
        this.target = target;
    }

    @Override
    public void windowClosed(WindowEvent event) {
        target.onWindowClosing(event);
    }

    @Override
    public void windowOpened(WindowEvent event) {
        target.validateSetup(event);
    }

    @Override
    public void windowClosing(WindowEvent event) {
        target.onWindowDeactivated(event);
    }
}
