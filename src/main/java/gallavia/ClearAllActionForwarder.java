/*
 * An action listener that hands every event to the controller's onClearAll, so the logic stays in
 * PredictionDialog2.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearAllActionForwarder implements  ActionListener  {
    private final PredictionDialog2 controller;

    ClearAllActionForwarder(PredictionDialog2 controller) {
        this.controller = controller;
    }

    public void actionPerformed(ActionEvent e) {
      controller.onClearAll(e);
    }
}
