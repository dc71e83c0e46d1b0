/*
 * A focus adapter that passes only focus-lost events to the target panel's onGridFocus; focus
 * gains use the adapter's empty default.
 */
package gallavia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FocusLostHandler extends FocusAdapter {
    private final RecordEditorPanel target;

    FocusLostHandler(RecordEditorPanel target) {
        this.target = target;
    }

    public void focusLost(FocusEvent e) {
          target.onGridFocus(e);
    }
}
