package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Delega el evento de acción en el diálogo.
 */
class ConfigCListener implements ActionListener {
    /**
     * Dialog that receives every action this listener forwards.
     */
    private final ConditionsDialog5 controller;

    ConfigCListener(ConditionsDialog5 controller) {
        this.controller = controller;
    }

    /**
     * Forwards the event to the close handler with no filtering or extra work.
     */
    public void actionPerformed(ActionEvent e) {
        controller.onCloseAction(e);
    }
}
