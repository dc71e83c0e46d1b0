/*
 * Forwards every action event it receives to ConditionDialog.onDeleteClick on the dialog given at
 * construction, passing the event unchanged.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarderTw implements ActionListener {
    private final ConditionDialog target;
    ActionForwarderTw(ConditionDialog target) { this.target = target; }
    public void actionPerformed(ActionEvent e) { target.onDeleteClick(e); }
}
