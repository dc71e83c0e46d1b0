/*
 * Passes each action event, together with its ConditionDialog2, to the static
 * ConditionDialog2.dispatchClearAll.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Binds toolbar/menu button F (clear all). */
class ClearHandler implements ActionListener {
    private final ConditionDialog2 owner;

    ClearHandler(ConditionDialog2 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        // The owner is passed explicitly because the dispatcher is static.
        ConditionDialog2.dispatchClearAll(owner, event);
    }
}
