/*
 * Forwards every action event it receives to ScheduleDialog.onSave on the dialog given at
 * construction, passing the event unchanged.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarderUn implements ActionListener {
    private final ScheduleDialog target;
    ActionForwarderUn(ScheduleDialog target) { this.target = target; }
    public void actionPerformed(ActionEvent e) { target.onSave(e); }
}
