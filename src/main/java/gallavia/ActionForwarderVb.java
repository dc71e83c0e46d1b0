/*
 * Forwards every action event it receives to ScheduleDialog.onRefresh on the dialog given at
 * construction, passing the event unchanged.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarderVb implements ActionListener {
    private final ScheduleDialog target;
    ActionForwarderVb(ScheduleDialog target) { this.target = target; }
    public void actionPerformed(ActionEvent e) { target.onRefresh(e); }
}
