/*
 * Forwards each scrollbar adjustment event to PeriodPickerDialog.onYearScrolled on the dialog
 * given at construction, passing the event unchanged.
 */
package gallavia;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

class AdjustmentForwarderTj implements AdjustmentListener {
    private final PeriodPickerDialog target;
    AdjustmentForwarderTj(PeriodPickerDialog target) { this.target = target; }
    public void adjustmentValueChanged(AdjustmentEvent e) { target.onYearScrolled(e); }
}
