/*
 * Routes each action event to GridEntryDialog's static dispatchHelp, passing along the dialog
 * supplied at construction together with the event.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Binds dialog button D. */
class DialogButtonsDActionListener implements ActionListener {
    private final GridEntryDialog owner;

    DialogButtonsDActionListener(GridEntryDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        GridEntryDialog.dispatchHelp(owner, event);
    }
}
