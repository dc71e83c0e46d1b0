/*
 * Forwards each focus-gained event to RecordSearchDialog.onTableFocus, leaving focus-lost events
 * to the FocusAdapter's empty default.
 */
package gallavia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FocusGainedForwarderV extends FocusAdapter {
    private final RecordSearchDialog target;
    FocusGainedForwarderV(RecordSearchDialog target) { this.target = target; }
    public void focusGained(FocusEvent e) { target.onTableFocus(e); }
}
