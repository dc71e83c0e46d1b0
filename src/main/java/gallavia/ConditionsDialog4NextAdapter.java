/*
 * Relays each action event, unchanged, to onNextPage of the ConditionsDialog4 supplied at
 * construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Binds the next page button. */
class ConditionsDialog4NextAdapter implements ActionListener {
    /**
     * Final, so the listener always targets that dialog.
     */
    private final ConditionsDialog4 owner;

    ConditionsDialog4NextAdapter(ConditionsDialog4 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.onNextPage(event);
    }
}
