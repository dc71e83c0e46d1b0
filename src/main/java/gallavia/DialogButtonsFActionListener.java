/*
 * Routes each action event to GridEntryDialog's static dispatchReset, passing along the dialog
 * supplied at construction together with the event.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Binds dialog button F. */
class DialogButtonsFActionListener implements ActionListener {
    private final GridEntryDialog owner;

    DialogButtonsFActionListener(GridEntryDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        GridEntryDialog.dispatchReset(owner, event);
    }
}
