/*
 * Routes each action event to the static RecordEditDialog.forwardCancel, handing over the stored
 * dialog together with the event.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarderTr implements ActionListener {
    private final RecordEditDialog target;
    ActionForwarderTr(RecordEditDialog target) { this.target = target; }
    public void actionPerformed(ActionEvent e) { RecordEditDialog.forwardCancel(target, e); }
}
