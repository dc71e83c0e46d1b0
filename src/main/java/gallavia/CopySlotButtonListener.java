/*
 * Forwards each action event to the schedule dialog's onCopySlot method, adding no behaviour of
 * its own.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CopySlotButtonListener implements ActionListener {
    private final ScheduleDialog target;
    CopySlotButtonListener(ScheduleDialog target) { this.target = target; }
    public void actionPerformed(ActionEvent e) { target.onCopySlot(e); }
}
