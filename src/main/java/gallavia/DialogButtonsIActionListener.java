/*
 * Unlike its sibling button listeners, this calls the instance method openNotes directly on the
 * GridEntryDialog held since construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Binds dialog button I. */
class DialogButtonsIActionListener implements ActionListener {
    private final GridEntryDialog owner;

    DialogButtonsIActionListener(GridEntryDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.openNotes(event);
    }
}
