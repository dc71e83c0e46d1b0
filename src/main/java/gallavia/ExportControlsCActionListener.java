/*
 * Hands every action event to the StateDialog held since construction by calling its onReset
 * method with that event.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Reset button. */
class ExportControlsCActionListener implements ActionListener {
    private final StateDialog owner;

    ExportControlsCActionListener(StateDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.onReset(event);
    }
}
