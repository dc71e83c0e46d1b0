/*
 * Hands every action event to the StateDialog held since construction by calling its onSelect
 * method with that event.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Select button. */
class ExportControlsAActionListener implements ActionListener {
    private final StateDialog owner;

    ExportControlsAActionListener(StateDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.onSelect(event);
    }
}
