package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Delega el evento de acción en el diálogo.
 */
class ConfigAListener implements ActionListener {
    /**
     * Dialog that receives every action this listener forwards.
     */
    private final ConditionsDialog5 controller;

    ConfigAListener(ConditionsDialog5 controller) {
        this.controller = controller;
    }

    /**
     * Forwards the event to the file handler with no filtering or extra work.
     */
    public void actionPerformed(ActionEvent e) {
        controller.onFileAction(e);
    }
}
