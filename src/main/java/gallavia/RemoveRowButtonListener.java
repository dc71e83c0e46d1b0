/*
 * Action listener that holds a ScheduleDialog, but whose actionPerformed runs no code and leaves
 * the dialog unchanged.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RemoveRowButtonListener implements ActionListener {
    private final ScheduleDialog target;
    RemoveRowButtonListener(ScheduleDialog target) { this.target = target; }
    public void actionPerformed(ActionEvent e) { }
}
