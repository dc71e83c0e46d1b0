/*
 * Relays each action event, unchanged, to onValidate of the ConditionsDialog4 given at
 * construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Binds the validate button. */
class ConditionsDialog4AcceptAdapter implements ActionListener {
    /**
     * Set once, so the listener always reports to that dialog.
     */
    private final ConditionsDialog4 owner;

    ConditionsDialog4AcceptAdapter(ConditionsDialog4 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.onValidate(event);
    }
}
