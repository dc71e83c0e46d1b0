/*
 * Passes each action event straight to onAccept on the ConditionEditDialog instance that was
 * supplied when the listener was built.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Binds import dialog button A. */
class ImportControlsAActionListener implements ActionListener {
    private final ConditionEditDialog owner;

    ImportControlsAActionListener(ConditionEditDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.onAccept(event);
    }
}
