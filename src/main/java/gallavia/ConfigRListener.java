package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Delega el evento de acción en el diálogo.
 */
class ConfigRListener implements ActionListener {
    /**
     * Dialog that receives every action this listener forwards.
     */
    private final ConditionsDialog5 controller;

    ConfigRListener(ConditionsDialog5 controller) {
        this.controller = controller;
    }

    /**
     * Forwards the event to the remove-group handler with no filtering or extra work of any kind.
     */
    public void actionPerformed(ActionEvent e) {
        controller.onRemoveGroupAction(e);
    }
}
