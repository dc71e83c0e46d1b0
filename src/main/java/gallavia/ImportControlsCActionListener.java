/*
 * Passes each action event straight to onReset on the ConditionEditDialog instance that was
 * supplied when the listener was built.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Binds import dialog button C. */
class ImportControlsCActionListener implements ActionListener {
    private final ConditionEditDialog owner;

    ImportControlsCActionListener(ConditionEditDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.onReset(event);
    }
}
