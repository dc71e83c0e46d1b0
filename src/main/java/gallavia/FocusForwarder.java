/*
 * Passes every focus-gained event on to the QueryDialog given at construction by calling its
 * onTableFocus method.
 */
package gallavia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FocusForwarder extends FocusAdapter {

    private final QueryDialog adaptee;

    FocusForwarder(QueryDialog adaptee) {
        this.adaptee = adaptee;
    }

    public void focusGained(FocusEvent e) {
        this.adaptee.onTableFocus(e);
    }
}
