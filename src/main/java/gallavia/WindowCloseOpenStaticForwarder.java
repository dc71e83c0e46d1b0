/*
 * Window listener that calls the record browser dialog's triggerLoad when the window opens and
 * triggerFinish when a close is requested; the events are not passed on.
 */
package gallavia;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseOpenStaticForwarder extends WindowAdapter {
    private final RecordBrowserDialog target;

    WindowCloseOpenStaticForwarder(RecordBrowserDialog target) {
        this.target = target;
    }

    @Override
    public void windowClosing(WindowEvent event) {
        target.triggerFinish(target);
    }

    @Override
    public void windowOpened(WindowEvent event) {
        target.triggerLoad(target);
    }
}
