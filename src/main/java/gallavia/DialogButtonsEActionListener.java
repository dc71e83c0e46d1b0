/*
 * Routes each action event to GridEntryDialog's static dispatchAdvance, passing along the dialog
 * supplied at construction together with the event.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Binds dialog button E. */
class DialogButtonsEActionListener implements ActionListener {
    private final GridEntryDialog owner;

    DialogButtonsEActionListener(GridEntryDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        GridEntryDialog.dispatchAdvance(owner, event);
    }
}
