/*
 * Forwards each action event, with the ConditionDialog3 given at construction, to that class's
 * static dispatchOk method.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Binds the OK button. */
class RuleActionListenerE implements ActionListener {
    private final ConditionDialog3 owner;

    RuleActionListenerE(ConditionDialog3 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        ConditionDialog3.dispatchOk(owner, event);
    }
}
