/*
 * Routes each action event to the static RecordEditDialog.forwardInsert, handing over the stored
 * dialog together with the event.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarderTp implements ActionListener {
    private final RecordEditDialog target;
    ActionForwarderTp(RecordEditDialog target) { this.target = target; }
    public void actionPerformed(ActionEvent e) { RecordEditDialog.forwardInsert(target, e); }
}
