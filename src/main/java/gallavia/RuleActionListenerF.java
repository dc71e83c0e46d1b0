/*
 * Forwards each action event, with the ConditionDialog3 given at construction, to that class's
 * static dispatchCancel method.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Binds the cancel button. */
class RuleActionListenerF implements ActionListener {
    private final ConditionDialog3 owner;

    RuleActionListenerF(ConditionDialog3 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        ConditionDialog3.dispatchCancel(owner, event);
    }
}
