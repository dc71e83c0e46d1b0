/*
 * Window listener that calls unlock on the query dialog's callback field when a close is requested
 * and ignores all other window events.
 */
package gallavia;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseDisposeForwarder extends WindowAdapter {
    private final QueryDialog target;

    WindowCloseDisposeForwarder(QueryDialog target) {
        this.target = target;
    }

    @Override
    public void windowClosing(WindowEvent event) {
        target.callback.unlock();
    }
}
