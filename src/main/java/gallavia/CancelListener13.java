/*
 * Forwards every action event to onCancel of the GridSelectionDialog captured when the listener
 * was built.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener13 implements ActionListener {
    private final GridSelectionDialog target;
    CancelListener13(GridSelectionDialog target) { this.target = target; }
    public void actionPerformed(ActionEvent e) { target.onCancel(e); }
}
