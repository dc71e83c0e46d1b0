/*
 * Forwards every action event it receives to ScheduleDialog.onHelp on the dialog given at
 * construction, passing the event unchanged.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarderUz implements ActionListener {
    private final ScheduleDialog target;
    ActionForwarderUz(ScheduleDialog target) { this.target = target; }
    public void actionPerformed(ActionEvent e) { target.onHelp(e); }
}
