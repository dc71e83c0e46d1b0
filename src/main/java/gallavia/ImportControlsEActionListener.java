/*
 * Passes each action event straight to onHelp on the ConditionEditDialog instance that was
 * supplied when the listener was built.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Binds import dialog button E. */
class ImportControlsEActionListener implements ActionListener {
    private final ConditionEditDialog owner;

    ImportControlsEActionListener(ConditionEditDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.onHelp(event);
    }
}
