/*
 * An action listener that passes each event unchanged to the controller's onOpenConditionB; it
 * holds no state apart from that reference.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConditionBActionForwarder implements  ActionListener  {
    private final PredictionDialog2 controller;

    ConditionBActionForwarder(PredictionDialog2 controller) {
        this.controller = controller;
    }

    public void actionPerformed(ActionEvent e) {
      controller.onOpenConditionB(e);
    }
}
