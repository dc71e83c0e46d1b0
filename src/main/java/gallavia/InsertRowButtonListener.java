/*
 * Passes each action event it receives unchanged to onInsertColumn of the ScheduleDialog given at
 * construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InsertRowButtonListener implements ActionListener {
    private final ScheduleDialog target;
    InsertRowButtonListener(ScheduleDialog target) { this.target = target; }
    public void actionPerformed(ActionEvent e) { target.onInsertColumn(e); }
}
