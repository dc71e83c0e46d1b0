/*
 * Focus listener that hands each focus-gained event to the owning ResultTable's handleFocusGained
 * method.
 */
package app.booking;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FocusGainedAdapter extends FocusAdapter {

    private final ResultTable owner;

    FocusGainedAdapter(ResultTable owner) {
        this.owner = owner;
    }

    public void focusGained(FocusEvent e) {
        owner.handleFocusGained(e);
    }
}
