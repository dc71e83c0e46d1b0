/*
 * Relays each action event, unchanged, to cancelAndClose on the BetConditionsDialog passed at
 * construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Binds pattern panel button C (cancel). */
class CancelAction6 implements ActionListener {
    /**
     * Final, so one instance always reports to the same dialog.
     */
    private final BetConditionsDialog owner;

    CancelAction6(BetConditionsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.cancelAndClose(event);
    }
}
