/*
 * Routes each action event to GridEntryDialog's static dispatchNextPage, passing along the dialog
 * supplied at construction together with the event.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Binds dialog button G. */
class DialogButtonsGActionListener implements ActionListener {
    private final GridEntryDialog owner;

    DialogButtonsGActionListener(GridEntryDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        GridEntryDialog.dispatchNextPage(owner, event);
    }
}
