/*
 * Forwards each action event, with the ConditionDialog3 given at construction, to that class's
 * static dispatchDelete method.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Binds the delete button. */
class RuleActionListenerC implements ActionListener {
    private final ConditionDialog3 owner;

    RuleActionListenerC(ConditionDialog3 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        ConditionDialog3.dispatchDelete(owner, event);
    }
}
