/*
 * Forwards every action event it receives to ConditionDialog.onCheckClick on the dialog given at
 * construction, passing the event unchanged.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarderTy implements ActionListener {
    private final ConditionDialog target;
    ActionForwarderTy(ConditionDialog target) { this.target = target; }
    public void actionPerformed(ActionEvent e) { target.onCheckClick(e); }
}
