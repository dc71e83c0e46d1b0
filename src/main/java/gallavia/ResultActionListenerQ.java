package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Binds the print button. */
class ResultActionListenerQ implements ActionListener {
    private final ConditionsDialog4 owner;

    ResultActionListenerQ(ConditionsDialog4 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        // Calls the owner's onPrint directly with the event; keeps no state of its own.
        owner.onPrint(event);
    }
}
