/*
 * Hands every action event to the StateDialog held since construction by calling its onDetails
 * method with that event.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Details button. */
class ExportControlsDActionListener implements ActionListener {
    private final StateDialog owner;

    ExportControlsDActionListener(StateDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.onDetails(event);
    }
}
