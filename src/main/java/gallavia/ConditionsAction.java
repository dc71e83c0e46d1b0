/*
 * Relays each action event, unchanged, to onConditions of the ReservationEditDialog it was
 * constructed with.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Binds row control button E (conditions). */
class ConditionsAction implements ActionListener {
    /**
     * Final, so one instance always targets that dialog.
     */
    private final ReservationEditDialog owner;

    ConditionsAction(ReservationEditDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.onConditions(event);
    }
}
