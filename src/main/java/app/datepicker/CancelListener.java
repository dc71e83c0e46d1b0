/*
 * Passes each action event unchanged to the dialog's handleCancel, which closes the dialog with
 * result -1.
 */
package app.datepicker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener implements ActionListener {
    private final DatePickerDialog target;

    CancelListener(DatePickerDialog target) {
        this.target = target;
    }

    public void actionPerformed(ActionEvent e) {
        target.handleCancel(e);
    }
}
