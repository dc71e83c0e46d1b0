/*
 * Hands each action event to the owning dialog's onRemovePage method, holding only a final
 * reference to that dialog set once at construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Binds the remove page button. */
class ConditionsDialog4RemoveRowAdapter implements ActionListener {
    private final ConditionsDialog4 owner;

    ConditionsDialog4RemoveRowAdapter(ConditionsDialog4 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.onRemovePage(event);
    }
}
