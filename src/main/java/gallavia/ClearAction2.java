/*
 * Relays each action event, unchanged, to clearAll on the BetConditionsDialog given at
 * construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Binds pattern panel button D (clear). */
class ClearAction2 implements ActionListener {
    /**
     * Final, so the listener keeps reporting to that same dialog.
     */
    private final BetConditionsDialog owner;

    ClearAction2(BetConditionsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.clearAll(event);
    }
}
