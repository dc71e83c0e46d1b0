/*
 * Hands every action event to the StateDialog held since construction by calling its onHelp method
 * with that event.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Help button. */
class ExportControlsEActionListener implements ActionListener {
    private final StateDialog owner;

    ExportControlsEActionListener(StateDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.onHelp(event);
    }
}
