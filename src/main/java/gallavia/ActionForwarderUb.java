/*
 * Forwards every action event it receives to ConditionDialog.onCancelClick on the dialog given at
 * construction, passing the event unchanged.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarderUb implements ActionListener {
    private final ConditionDialog target;
    ActionForwarderUb(ConditionDialog target) { this.target = target; }
    public void actionPerformed(ActionEvent e) { target.onCancelClick(e); }
}
