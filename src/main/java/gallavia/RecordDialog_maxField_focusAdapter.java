/*
 * Focus listener that calls a RecordDialog's onMaxFocusLost each time its component loses focus.
 */
package gallavia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class RecordDialog_maxField_focusAdapter extends FocusAdapter {
    private final RecordDialog target;

    RecordDialog_maxField_focusAdapter(RecordDialog target) {
        this.target = target;
    }

    /**
     * Focus gains are ignored, because FocusAdapter's focusGained stays empty.
     */
    @Override
    public void focusLost(FocusEvent event) {
        target.onMaxFocusLost(event);
    }
}
