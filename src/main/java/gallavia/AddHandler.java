/*
 * Sends each action event straight to onShowResults of the ConditionDialog2 passed at
 * construction, and keeps no state here.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Binds toolbar/menu button H (show results). */
class AddHandler implements ActionListener {
    private final ConditionDialog2 owner;

    AddHandler(ConditionDialog2 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.onShowResults(event);
    }
}
