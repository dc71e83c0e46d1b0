/*
 * Forwards every action event to onConditions of the ScheduleDialog captured at construction, and
 * keeps no state of its own.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConditionsButtonListener implements ActionListener {
    private final ScheduleDialog target;
    ConditionsButtonListener(ScheduleDialog target) { this.target = target; }
    public void actionPerformed(ActionEvent e) { target.onConditions(e); }
}
