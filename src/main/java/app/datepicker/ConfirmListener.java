/*
 * Passes each action event unchanged to the dialog's handleOk, which closes the dialog with result
 * 0.
 */
package app.datepicker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfirmListener implements ActionListener {
    private final DatePickerDialog target;

    ConfirmListener(DatePickerDialog target) {
        this.target = target;
    }

    public void actionPerformed(ActionEvent e) {
        target.handleOk(e);
    }
}
