/*
 * Relays each action event, unchanged, to onCancel of the ReservationEditDialog it was constructed
 * with.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Binds row control button B (cancel). */
class CancelAction5 implements ActionListener {
    /**
     * Set once, so the listener always targets that dialog.
     */
    private final ReservationEditDialog owner;

    CancelAction5(ReservationEditDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.onCancel(event);
    }
}
