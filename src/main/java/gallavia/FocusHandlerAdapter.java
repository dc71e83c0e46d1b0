/*
 * Relays focus gains and losses to the DateEntryDialog passed to the constructor, calling
 * onTableFocusGained and onTableFocusLost on it.
 */
package gallavia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FocusHandlerAdapter extends FocusAdapter {
    private final DateEntryDialog adaptee;
    FocusHandlerAdapter(DateEntryDialog adaptee) {
        this.adaptee = adaptee;
    }

    public void focusGained(FocusEvent e){
        adaptee.onTableFocusGained(e);
    }

    public void focusLost(FocusEvent e){
        adaptee.onTableFocusLost(e);
    }
}
