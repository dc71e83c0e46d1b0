/*
 * Unlike the other rule listeners, this calls the instance method onSearch directly on the
 * ConditionDialog3 it holds.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Binds the search button. */
class RuleActionListenerD implements ActionListener {
    private final ConditionDialog3 owner;

    RuleActionListenerD(ConditionDialog3 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.onSearch(event);
    }
}
