package gallavia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

// Focus forwarders: bridge AWT focus events to dialog handlers.

class FocusLostForwarderT extends FocusAdapter {
    /**
     * Forwards focus loss on the year field to the dialog's year validation handler.
     */
    private final SelectionDialog5 target;
    FocusLostForwarderT(SelectionDialog5 target) { this.target = target; }
    public void focusLost(FocusEvent e) { target.validateYearField(e); }
}
