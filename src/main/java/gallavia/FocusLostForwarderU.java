/*
 * Forwards each focus-lost event to SelectionDialog5.onNumberFocus, leaving focus-gained events to
 * the FocusAdapter's empty default.
 */
package gallavia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FocusLostForwarderU extends FocusAdapter {
    private final SelectionDialog5 target;
    FocusLostForwarderU(SelectionDialog5 target) { this.target = target; }
    public void focusLost(FocusEvent e) { target.onNumberFocus(e); }
}
