package gallavia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Passes focus gain on the description field to the record dialog.
 */
class FocusGainedForwarderA extends FocusAdapter {
    private final RecordDialog target;

    FocusGainedForwarderA(RecordDialog target) {
        this.target = target;
    }

    @Override
    public void focusGained(FocusEvent event) {
        target.onDescriptionFocus(event);
    }
}
