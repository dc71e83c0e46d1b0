/*
 * An action listener that passes each event unchanged to the controller's onOpenOptionSix; it
 * holds no state apart from that reference.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OptionSixActionForwarder implements  ActionListener  {
    private final PredictionDialog2 controller;

    OptionSixActionForwarder(PredictionDialog2 controller) {
        this.controller = controller;
    }

    public void actionPerformed(ActionEvent e) {
      controller.onOpenOptionSix(e);
    }
}
