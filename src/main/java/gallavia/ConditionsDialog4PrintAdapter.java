/*
 * Passes each action event straight to the owning dialog's onQuery method; the adapter holds only
 * that dialog reference and adds no logic.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Binds the print button. */
class ConditionsDialog4PrintAdapter implements ActionListener {
    private final ConditionsDialog4 owner;

    ConditionsDialog4PrintAdapter(ConditionsDialog4 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.onQuery(event);
    }
}
