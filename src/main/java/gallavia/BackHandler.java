/*
 * Hands each action event, together with the ConditionDialog2 captured at construction, to the
 * static ConditionDialog2.dispatchClose.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BackHandler implements ActionListener {
    private final ConditionDialog2 target;
    BackHandler(ConditionDialog2 target) { this.target = target; }
    public void actionPerformed(ActionEvent e) { ConditionDialog2.dispatchClose(target, e); }
}
