/*
 * Passes each action event straight to onOk on the ConditionEditDialog instance that was supplied
 * when the listener was built.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Binds import dialog button B. */
class ImportControlsBActionListener implements ActionListener {
    private final ConditionEditDialog owner;

    ImportControlsBActionListener(ConditionEditDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.onOk(event);
    }
}
