/*
 * Passes each action event to the static SelectionDialog4.forwardAccept, together with the dialog
 * captured at construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Binds column panel button A (accept). */
class AcceptListener implements ActionListener {
    private final SelectionDialog4 owner;

    AcceptListener(SelectionDialog4 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        // The owner goes in as an argument because forwardAccept is static.
        SelectionDialog4.forwardAccept(owner, event);
    }
}
