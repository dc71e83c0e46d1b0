/*
 * Passes each action event to the schedule dialog's onDeleteColumn method, holding that dialog in
 * a final field fixed at construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteColumnButtonListener implements ActionListener {
    private final ScheduleDialog target;
    DeleteColumnButtonListener(ScheduleDialog target) { this.target = target; }
    public void actionPerformed(ActionEvent e) { target.onDeleteColumn(e); }
}
