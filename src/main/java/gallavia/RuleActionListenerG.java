/*
 * Forwards each action event, with the ConditionDialog3 given at construction, to that class's
 * static dispatchClear method.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Binds the clear button. */
class RuleActionListenerG implements ActionListener {
    private final ConditionDialog3 owner;

    RuleActionListenerG(ConditionDialog3 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        ConditionDialog3.dispatchClear(owner, event);
    }
}
