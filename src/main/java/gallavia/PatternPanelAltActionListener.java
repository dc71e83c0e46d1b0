package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Binds the editor button. */
class PatternPanelAltActionListener implements ActionListener {
    private final BetConditionsDialog owner;

    PatternPanelAltActionListener(BetConditionsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        // Calls the owner's openEditor directly with the event; no checks or state here.
        owner.openEditor(event);
    }
}
