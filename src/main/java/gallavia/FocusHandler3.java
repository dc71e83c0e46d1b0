package gallavia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Forwards the focus events of a component to its SelectableGridPanel owner.
 */
class FocusHandler3 extends FocusAdapter {

    private final SelectableGridPanel owner;

    FocusHandler3(SelectableGridPanel owner) {
        this.owner = owner;
    }

    @Override
    public void focusGained(FocusEvent e) {
        owner.restoreFocusSelection(e);
    }

    @Override
    public void focusLost(FocusEvent e) {
        owner.handleFocusLost(e);
    }
}
