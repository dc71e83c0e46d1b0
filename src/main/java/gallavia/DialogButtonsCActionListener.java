/*
 * Routes each action event to GridEntryDialog's static dispatchClear, passing along the dialog
 * supplied at construction together with the event.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Binds dialog button C. */
class DialogButtonsCActionListener implements ActionListener {
    private final GridEntryDialog owner;

    DialogButtonsCActionListener(GridEntryDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        GridEntryDialog.dispatchClear(owner, event);
    }
}
