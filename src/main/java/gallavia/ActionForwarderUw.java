/*
 * Forwards every action event it receives to ScheduleDialog.onClose on the dialog given at
 * construction, passing the event unchanged.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarderUw implements ActionListener {
    private final ScheduleDialog target;
    ActionForwarderUw(ScheduleDialog target) { this.target = target; }
    public void actionPerformed(ActionEvent e) { target.onClose(e); }
}
