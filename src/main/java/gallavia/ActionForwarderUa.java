/*
 * Forwards every action event it receives to ConditionDialog.onAcceptClick on the dialog given at
 * construction, passing the event unchanged.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarderUa implements ActionListener {
    private final ConditionDialog target;
    ActionForwarderUa(ConditionDialog target) { this.target = target; }
    public void actionPerformed(ActionEvent e) { target.onAcceptClick(e); }
}
