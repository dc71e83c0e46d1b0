/*
 * Hands every action event to the StateDialog held since construction by calling its onApply
 * method with that event.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Apply button. */
class ExportControlsBActionListener implements ActionListener {
    private final StateDialog owner;

    ExportControlsBActionListener(StateDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.onApply(event);
    }
}
