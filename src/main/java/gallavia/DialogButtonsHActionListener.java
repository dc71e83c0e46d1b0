/*
 * Routes each action event to GridEntryDialog's static dispatchNoAction, passing along the dialog
 * supplied at construction together with the event.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Binds dialog button H. */
class DialogButtonsHActionListener implements ActionListener {
    private final GridEntryDialog owner;

    DialogButtonsHActionListener(GridEntryDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        GridEntryDialog.dispatchNoAction(owner, event);
    }
}
