/*
 * Forwards each action event, with the ConditionDialog3 given at construction, to that class's
 * static dispatchNext method.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Binds the next button. */
class RuleActionListenerA implements ActionListener {
    private final ConditionDialog3 owner;

    RuleActionListenerA(ConditionDialog3 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        ConditionDialog3.dispatchNext(owner, event);
    }
}
