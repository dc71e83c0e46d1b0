/*
 * Connects two window events to the prediction dialog: the window's first opening goes to
 * onWindowCloseRequest, and a user close request goes to onWindowCloseFinish; other events are
 * ignored.
 */
package gallavia;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogWindowListener extends WindowAdapter {
    private final PredictionDialog target;

    DialogWindowListener(PredictionDialog target) {
        this.target = target;
    }

    @Override
    public void windowOpened(WindowEvent event) {
        target.onWindowCloseRequest(event);
    }

    @Override
    public void windowClosing(WindowEvent event) {
        target.onWindowCloseFinish(event);
    }
}
