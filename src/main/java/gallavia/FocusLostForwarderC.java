package gallavia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Passes focus loss on the watched field to the record dialog's handler.
 */
class FocusLostForwarderC extends FocusAdapter {
    private final RecordDialog target;

    FocusLostForwarderC(RecordDialog target) {
        this.target = target;
    }

    @Override
    public void focusLost(FocusEvent event) {
        target.onMaxFocusLost(event);
    }
}
