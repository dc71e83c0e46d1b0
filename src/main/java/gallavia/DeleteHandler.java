/*
 * Routes each action event through the static ConditionDialog2.dispatchPrevious, passing the
 * stored dialog with the event rather than calling an instance method.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteHandler implements ActionListener {
    private final ConditionDialog2 target;
    DeleteHandler(ConditionDialog2 target) { this.target = target; }
    public void actionPerformed(ActionEvent e) { ConditionDialog2.dispatchPrevious(target, e); }
}
