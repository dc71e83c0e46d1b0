/*
 * Forwards every action event it receives to PeriodPickerDialog.onCancel on the dialog given at
 * construction, passing the event unchanged.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarderTh implements ActionListener {
    private final PeriodPickerDialog target;
    ActionForwarderTh(PeriodPickerDialog target) { this.target = target; }
    public void actionPerformed(ActionEvent e) { target.onCancel(e); }
}
