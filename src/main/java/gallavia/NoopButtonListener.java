/*
 * Action listener that passes each action event straight to the ScheduleDialog's onNoop method,
 * with nothing done in between.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NoopButtonListener implements ActionListener {
    private final ScheduleDialog target;
    NoopButtonListener(ScheduleDialog target) { this.target = target; }
    public void actionPerformed(ActionEvent e) { target.onNoop(e); }
}
