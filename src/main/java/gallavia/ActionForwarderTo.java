/*
 * Routes each action event to the static RecordEditDialog.forwardRemove, handing over the stored
 * dialog together with the event.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarderTo implements ActionListener {
    private final RecordEditDialog target;
    ActionForwarderTo(RecordEditDialog target) { this.target = target; }
    public void actionPerformed(ActionEvent e) { RecordEditDialog.forwardRemove(target, e); }
}
