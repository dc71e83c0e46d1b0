/*
 * Forwards every action event it receives to ScheduleDialog.onClear on the dialog given at
 * construction, passing the event unchanged.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarderUy implements ActionListener {
    private final ScheduleDialog target;
    ActionForwarderUy(ScheduleDialog target) { this.target = target; }
    public void actionPerformed(ActionEvent e) { target.onClear(e); }
}
