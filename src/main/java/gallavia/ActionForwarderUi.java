/*
 * Forwards every action event it receives to GridSelectionDialog.openDetails on the dialog given
 * at construction, passing the event unchanged.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarderUi implements ActionListener {
    private final GridSelectionDialog target;
    ActionForwarderUi(GridSelectionDialog target) { this.target = target; }
    public void actionPerformed(ActionEvent e) { target.openDetails(e); }
}
