/*
 * Routes each action event to GridEntryDialog's static dispatchCancel, passing along the dialog
 * supplied at construction together with the event.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Binds dialog button B. */
class DialogButtonsBActionListener implements ActionListener {
    private final GridEntryDialog owner;

    DialogButtonsBActionListener(GridEntryDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        GridEntryDialog.dispatchCancel(owner, event);
    }
}
