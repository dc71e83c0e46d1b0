/*
 * Forwards each action event, with the ConditionDialog3 given at construction, to that class's
 * static dispatchSearch method.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Binds the rule search button. */
class RuleActionListenerDd implements ActionListener {
    private final ConditionDialog3 owner;

    RuleActionListenerDd(ConditionDialog3 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        ConditionDialog3.dispatchSearch(owner, event);
    }
}
