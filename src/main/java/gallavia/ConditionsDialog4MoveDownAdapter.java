/*
 * Sends each action event to onReset of the ConditionsDialog4 passed at construction; the listener
 * holds no other state.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Delega el evento de acción en el diálogo.
 */
class ConditionsDialog4MoveDownAdapter implements ActionListener {
    /**
     * Final, so one instance serves a single dialog.
     */
    private final ConditionsDialog4 controller;

    ConditionsDialog4MoveDownAdapter(ConditionsDialog4 controller) {
        this.controller = controller;
    }

    public void actionPerformed(ActionEvent e) {
        controller.onReset(e);
    }
}
