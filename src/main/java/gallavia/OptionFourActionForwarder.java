/*
 * An action listener that passes each event unchanged to the controller's onOpenOptionFour; it
 * holds no state apart from that reference.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OptionFourActionForwarder implements  ActionListener  {
    private final PredictionDialog2 controller;

    OptionFourActionForwarder(PredictionDialog2 controller) {
        this.controller = controller;
    }

    public void actionPerformed(ActionEvent e) {
      controller.onOpenOptionFour(e);
    }
}
