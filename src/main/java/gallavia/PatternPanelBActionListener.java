package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Binds pattern panel button B (accept). */
class PatternPanelBActionListener implements ActionListener {
    private final BetConditionsDialog owner;

    PatternPanelBActionListener(BetConditionsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        // Forwards the event unchanged to BetConditionsDialog.dispatchAccept; the owner is fixed
        // at construction time.
        BetConditionsDialog.dispatchAccept(owner, event);
    }
}
