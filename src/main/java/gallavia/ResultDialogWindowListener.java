/*
 * Window listener that calls the ResultDialog's onWindowClosing handler when the dialog's window
 * is first opened; other window events are ignored.
 */
package gallavia;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ResultDialogWindowListener extends WindowAdapter {
    private final ResultDialog target;

    ResultDialogWindowListener(ResultDialog target) {
        this.target = target;
    }

    @Override
    public void windowOpened(WindowEvent event) {
        target.onWindowClosing(event);
    }
}
