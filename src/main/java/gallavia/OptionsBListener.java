package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Delega el evento de acción en el diálogo.
 */
class OptionsBListener implements ActionListener {
    /**
     * Dialog that receives every action this listener forwards.
     */
    private final ScheduleDialog2 controller;

    OptionsBListener(ScheduleDialog2 controller) {
        this.controller = controller;
    }

    /**
     * Forwards the event to the conditions handler with no filtering or extra work.
     */
    public void actionPerformed(ActionEvent e) {
        controller.onConditions(e);
    }
}
