/*
 * Focus listener that calls a RecordDialog's onDescriptionFocus whenever its component gains
 * focus.
 */
package gallavia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class RecordDialog_remarksArea_focusAdapter extends FocusAdapter {
    private final RecordDialog target;

    RecordDialog_remarksArea_focusAdapter(RecordDialog target) {
        this.target = target;
    }

    /**
     * Focus loss is ignored, because FocusAdapter's focusLost is left empty.
     */
    @Override
    public void focusGained(FocusEvent event) {
        target.onDescriptionFocus(event);
    }
}
