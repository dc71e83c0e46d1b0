/*
 * Action listener that passes each action event, together with its dialog, to the static
 * ConditionDialog2.dispatchNext.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RemoveHandler implements ActionListener {
    private final ConditionDialog2 target;
    RemoveHandler(ConditionDialog2 target) { this.target = target; }
    public void actionPerformed(ActionEvent e) { ConditionDialog2.dispatchNext(target, e); }
}
