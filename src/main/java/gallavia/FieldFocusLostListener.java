/*
 * Passes each focus-lost event from the component it listens to on to the held dialog's
 * onYearFocusLost handler, unchanged.
 */
package gallavia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FieldFocusLostListener extends FocusAdapter {
    private final PeriodPickerDialog dialog;

    FieldFocusLostListener(PeriodPickerDialog dialog) {
        this.dialog = dialog;
    }

    public void focusLost(FocusEvent evt) {
        dialog.onYearFocusLost(evt);
    }/*</method>*/
}/*</class>*/
