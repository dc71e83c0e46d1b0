/*
 * Focus listener that passes focus-gained and focus-lost events unchanged to the record writer
 * dialog's matching handlers and keeps no state of its own.
 */
package gallavia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FocusGainedLostForwarder extends FocusAdapter {
    private final RecordWriterDialog target;

    FocusGainedLostForwarder(RecordWriterDialog target) {
        this.target = target;
    }

    @Override
    public void focusGained(FocusEvent event) {
        target.onFocusGained(event);
    }

    @Override
    public void focusLost(FocusEvent event) {
        target.onFocusLost(event);
    }
}
