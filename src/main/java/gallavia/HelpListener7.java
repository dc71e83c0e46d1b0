/*
 * Passes each action event to the grid selection dialog's openHelp method, adding no behaviour or
 * state of its own.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HelpListener7 implements ActionListener {
    private final GridSelectionDialog target;
    HelpListener7(GridSelectionDialog target) { this.target = target; }
    public void actionPerformed(ActionEvent e) { target.openHelp(e); }
}
