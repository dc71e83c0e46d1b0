/*
 * Relays two window events to the results dialog given at construction, each with the event
 * unchanged; other window events fall to WindowAdapter's empty default methods and are ignored.
 */
package gallavia;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Opening is routed to the results dialog's activated handler.
 */
class ResultsWindowForwarder extends WindowAdapter {
    private final ResultsDialog2 target;

    ResultsWindowForwarder(ResultsDialog2 target) {
        this.target = target;
    }

    @Override
    public void windowOpened(WindowEvent event) {
        target.onWindowActivated(event);
    }

    @Override
    public void windowClosing(WindowEvent event) {
        target.onWindowClosing(event);
    }
}
