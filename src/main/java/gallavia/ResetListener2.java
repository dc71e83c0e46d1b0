/*
 * Action listener that forwards each action event to a GridSelectionDialog's onReset handler.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetListener2 implements ActionListener {
    private final GridSelectionDialog target;
    ResetListener2(GridSelectionDialog target) { this.target = target; }
    public void actionPerformed(ActionEvent e) { target.onReset(e); }
}
