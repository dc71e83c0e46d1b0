/*
 * Forwards every action event it receives to ConditionDialog.onClearClick on the dialog given at
 * construction, passing the event unchanged.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarderUc implements ActionListener {
    private final ConditionDialog target;
    ActionForwarderUc(ConditionDialog target) { this.target = target; }
    public void actionPerformed(ActionEvent e) { target.onClearClick(e); }
}
