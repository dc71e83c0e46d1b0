package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Delega el evento de acción en el diálogo.
 */
class ConfigJListener implements ActionListener {
    /**
     * Dialog that receives every action this listener forwards.
     */
    private final ConditionsDialog5 controller;

    ConfigJListener(ConditionsDialog5 controller) {
        this.controller = controller;
    }

    /**
     * Forwards the event unchanged to the dialog's onActionJ handler, nothing else.
     */
    public void actionPerformed(ActionEvent e) {
        controller.onActionJ(e);
    }
}
