/*
 * Window listener that sends a RecordDialog's closing and first-opened events to the dialog's own
 * handlers; other window events are ignored.
 */
package gallavia;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class RecordDialog_closeOpeningAdapter extends WindowAdapter {
    /**
     * Every event this listener receives goes to this dialog.
     */
    private final RecordDialog target;

    RecordDialog_closeOpeningAdapter(RecordDialog target) {
        this.target = target;
    }

    @Override
    public void windowClosing(WindowEvent event) {
        target.onWindowClosing(event);
    }

    @Override
    public void windowOpened(WindowEvent event) {
        target.onWindowOpened(event);
    }
}
