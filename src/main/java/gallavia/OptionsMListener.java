package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Delega el evento de acción en el diálogo.
 */
class OptionsMListener implements ActionListener {
    /**
     * Dialog that receives every action this listener forwards.
     */
    private final ScheduleDialog2 controller;

    OptionsMListener(ScheduleDialog2 controller) {
        this.controller = controller;
    }

    /**
     * Forwards the event to the show-table handler with no filtering or extra work.
     */
    public void actionPerformed(ActionEvent e) {
        controller.onShowTable(e);
    }
}
