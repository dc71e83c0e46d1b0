/*
 * Forwards every scrollbar adjustment to the ScheduleDialog2 given at construction, whose
 * onScrollChanged does all the handling.
 */
package gallavia;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

/**
 * Delega los cambios de ajuste en el diálogo.
 */
class OptionsAdjustmentListener implements AdjustmentListener {
    /**
     * Fixed at construction; every event goes to this dialog.
     */
    private final ScheduleDialog2 controller;

    OptionsAdjustmentListener(ScheduleDialog2 controller) {
        this.controller = controller;
    }

    public void adjustmentValueChanged(AdjustmentEvent e) {
        controller.onScrollChanged(e);
    }
}
