/*
 * Forwards every action event it receives to PeriodPickerDialog.onConfirm on the dialog given at
 * construction, passing the event unchanged.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarderTg implements ActionListener {
    private final PeriodPickerDialog target;
    ActionForwarderTg(PeriodPickerDialog target) { this.target = target; }
    public void actionPerformed(ActionEvent e) { target.onConfirm(e); }
}
