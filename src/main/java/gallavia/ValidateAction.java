/*
 * Action listener that calls a BetConditionsDialog's openEditor with each action event it
 * receives.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Binds the editor button. */
class ValidateAction implements ActionListener {
    private final BetConditionsDialog owner;

    ValidateAction(BetConditionsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.openEditor(event);
    }
}
