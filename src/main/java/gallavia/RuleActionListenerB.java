/*
 * Forwards each action event, with the ConditionDialog3 given at construction, to that class's
 * static dispatchAdd method.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Binds the add button. */
class RuleActionListenerB implements ActionListener {
    private final ConditionDialog3 owner;

    RuleActionListenerB(ConditionDialog3 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        ConditionDialog3.dispatchAdd(owner, event);
    }
}
