/*
 * Passes any FocusEvent given to onFocus on to the owning FileListPanel's onTableFocusLost method.
 */
package app.booking;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FocusEventAdapter extends FocusAdapter {

    private final FileListPanel owner;

    FocusEventAdapter(FileListPanel owner) {
        this.owner = owner;
    }

    public void onFocus(FocusEvent e) {
        owner.onTableFocusLost(e);
    }
}
