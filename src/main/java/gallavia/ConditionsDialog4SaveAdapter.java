/*
 * Sends each action event on to the owning dialog's onSave method unchanged; the final owner field
 * fixes the target for the adapter's whole lifetime.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Binds the save button. */
class ConditionsDialog4SaveAdapter implements ActionListener {
    private final ConditionsDialog4 owner;

    ConditionsDialog4SaveAdapter(ConditionsDialog4 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.onSave(event);
    }
}
