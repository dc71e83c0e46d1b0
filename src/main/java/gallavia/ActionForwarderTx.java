/*
 * Forwards every action event it receives to ConditionDialog.onSaveClick on the dialog given at
 * construction, passing the event unchanged.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarderTx implements ActionListener {
    private final ConditionDialog target;
    ActionForwarderTx(ConditionDialog target) { this.target = target; }
    public void actionPerformed(ActionEvent e) { target.onSaveClick(e); }
}
