/*
 * Window listener that calls a SaveAsDialog's onWindowClose once the dialog's window is first
 * opened; other window events are ignored.
 */
package gallavia;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class SaveAsWindowForwarder extends WindowAdapter {
    private final SaveAsDialog target;

    SaveAsWindowForwarder(SaveAsDialog target) {
        this.target = target;
    }

    @Override
    public void windowOpened(WindowEvent event) {
        target.onWindowClose(event);
    }
}
