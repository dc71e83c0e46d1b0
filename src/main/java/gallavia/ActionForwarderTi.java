/*
 * Forwards every action event it receives to PeriodPickerDialog.onHelp on the dialog given at
 * construction, passing the event unchanged.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarderTi implements ActionListener {
    private final PeriodPickerDialog target;
    ActionForwarderTi(PeriodPickerDialog target) { this.target = target; }
    public void actionPerformed(ActionEvent e) { target.onHelp(e); }
}
