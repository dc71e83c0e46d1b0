/*
 * Relays each action event, unchanged, to onClear of the ReservationEditDialog it was built with.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Binds row control button C (clear). */
class ClearAction implements ActionListener {
    /**
     * Set once in the constructor and never replaced.
     */
    private final ReservationEditDialog owner;

    ClearAction(ReservationEditDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.onClear(event);
    }
}
