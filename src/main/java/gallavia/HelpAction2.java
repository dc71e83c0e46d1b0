/*
 * Passes each action event to the reservation edit dialog's onHelp method; the listener keeps only
 * that dialog, set once at construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Binds row control button D (help). */
class HelpAction2 implements ActionListener {
    private final ReservationEditDialog owner;

    HelpAction2(ReservationEditDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.onHelp(event);
    }
}
