/*
 * Forwards each action event to the owning dialog's onEditConditions method; the adapter stores
 * nothing beyond the dialog reference passed at construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Binds the edit conditions button. */
class ConditionsDialog4StateAdapter implements ActionListener {
    private final ConditionsDialog4 owner;

    ConditionsDialog4StateAdapter(ConditionsDialog4 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.onEditConditions(event);
    }
}
