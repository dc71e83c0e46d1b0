/*
 * Forwards every action event it receives to ScheduleDialog.onDeleteRow on the dialog given at
 * construction, passing the event unchanged.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarderUq implements ActionListener {
    private final ScheduleDialog target;
    ActionForwarderUq(ScheduleDialog target) { this.target = target; }
    public void actionPerformed(ActionEvent e) { target.onDeleteRow(e); }
}
