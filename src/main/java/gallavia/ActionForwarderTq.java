/*
 * Routes each action event to the static RecordEditDialog.forwardExit, handing over the stored
 * dialog together with the event.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarderTq implements ActionListener {
    private final RecordEditDialog target;
    ActionForwarderTq(RecordEditDialog target) { this.target = target; }
    public void actionPerformed(ActionEvent e) { RecordEditDialog.forwardExit(target, e); }
}
