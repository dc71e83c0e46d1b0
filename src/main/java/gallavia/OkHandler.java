/*
 * Action listener that hands each action event, together with its ConditionDialog2, to the static
 * ConditionDialog2.dispatchCancel method.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkHandler implements ActionListener {
    private final ConditionDialog2 target;
    OkHandler(ConditionDialog2 target) { this.target = target; }
    public void actionPerformed(ActionEvent e) { ConditionDialog2.dispatchCancel(target, e); }
}
