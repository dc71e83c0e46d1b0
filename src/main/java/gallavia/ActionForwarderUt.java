/*
 * Action listener that keeps a ScheduleDialog reference and takes no step when an event reaches
 * it.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarderUt implements ActionListener {
    private final ScheduleDialog target;
    ActionForwarderUt(ScheduleDialog target) { this.target = target; }
    public void actionPerformed(ActionEvent e) { }
}
