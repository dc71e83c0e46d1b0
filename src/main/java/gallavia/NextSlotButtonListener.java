/*
 * Action listener that passes each action event straight to the ScheduleDialog's onNextSlot
 * method, with nothing done in between.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NextSlotButtonListener implements ActionListener {
    private final ScheduleDialog target;
    NextSlotButtonListener(ScheduleDialog target) { this.target = target; }
    public void actionPerformed(ActionEvent e) { target.onNextSlot(e); }
}
