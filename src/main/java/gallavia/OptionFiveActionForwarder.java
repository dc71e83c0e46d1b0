/*
 * An action listener that passes each event unchanged to the controller's onOpenOptionFive; it
 * holds no state apart from that reference.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OptionFiveActionForwarder implements  ActionListener  {
    private final PredictionDialog2 controller;

    OptionFiveActionForwarder(PredictionDialog2 controller) {
        this.controller = controller;
    }

    public void actionPerformed(ActionEvent e) {
      controller.onOpenOptionFive(e);
    }
}
