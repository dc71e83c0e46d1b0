/*
 * Relays each action event, unchanged, to acceptAndClose on the BetConditionsDialog supplied at
 * construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Binds pattern panel button B (accept). */
class AcceptAction3 implements ActionListener {
    /**
     * Final, so this listener reports to that one dialog for its whole life.
     */
    private final BetConditionsDialog owner;

    AcceptAction3(BetConditionsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.acceptAndClose(event);
    }
}
