/*
 * Routes each action event to GridEntryDialog's static dispatchFinish, passing along the dialog
 * supplied at construction together with the event.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Binds dialog button A. */
class DialogButtonsAActionListener implements ActionListener {
    private final GridEntryDialog owner;

    DialogButtonsAActionListener(GridEntryDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        GridEntryDialog.dispatchFinish(owner, event);
    }
}
