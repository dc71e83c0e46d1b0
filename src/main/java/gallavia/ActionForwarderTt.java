/*
 * Forwards every action event it receives to RecordEditDialog.onHelp on the dialog given at
 * construction, passing the event unchanged.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarderTt implements ActionListener {
    private final RecordEditDialog target;
    ActionForwarderTt(RecordEditDialog target) { this.target = target; }
    public void actionPerformed(ActionEvent e) { target.onHelp(e); }
}
