package gallavia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Forwards the focus gain of the dialog's main table to its handler.
 */
class SearchFieldFocusRelay extends FocusAdapter {
    private final SelectionDialog5 target;
    SearchFieldFocusRelay(SelectionDialog5 target) { this.target = target; }
    public void focusGained(FocusEvent e) { target.onMainFocus(e); }
}
