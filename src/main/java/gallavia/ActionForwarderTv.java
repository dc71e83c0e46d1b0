/*
 * Forwards every action event it receives to ConditionDialog.onUpClick on the dialog given at
 * construction, passing the event unchanged.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarderTv implements ActionListener {
    private final ConditionDialog target;
    ActionForwarderTv(ConditionDialog target) { this.target = target; }
    public void actionPerformed(ActionEvent e) { target.onUpClick(e); }
}
