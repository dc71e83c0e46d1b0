/*
 * An action listener that passes each event unchanged to the controller's onOpenOptionOne; it
 * holds no state apart from that reference.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OptionOneActionForwarder implements  ActionListener  {
    private final PredictionDialog2 controller;

    OptionOneActionForwarder(PredictionDialog2 controller) {
        this.controller = controller;
    }

    public void actionPerformed(ActionEvent e) {
      controller.onOpenOptionOne(e);
    }
}
