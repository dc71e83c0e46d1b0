package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Binds pattern panel button D (clear). */
class PatternPanelDActionListener implements ActionListener {
    private final BetConditionsDialog owner;

    PatternPanelDActionListener(BetConditionsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        // Forwards the event unchanged to BetConditionsDialog.dispatchClear; the owner is fixed at
        // construction time.
        BetConditionsDialog.dispatchClear(owner, event);
    }
}
