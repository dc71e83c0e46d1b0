/*
 * Relays each action event, unchanged, to onAccept of the ReservationEditDialog it was built with.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Binds row control button A (accept). */
class AcceptAction2 implements ActionListener {
    /**
     * Set once in the constructor, so this listener always reports to the same dialog.
     */
    private final ReservationEditDialog owner;

    AcceptAction2(ReservationEditDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.onAccept(event);
    }
}
