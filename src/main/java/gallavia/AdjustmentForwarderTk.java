/*
 * Forwards each scrollbar adjustment event to PeriodPickerDialog.onCountScrolled on the dialog
 * given at construction, passing the event unchanged.
 */
package gallavia;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

class AdjustmentForwarderTk implements AdjustmentListener {
    private final PeriodPickerDialog target;
    AdjustmentForwarderTk(PeriodPickerDialog target) { this.target = target; }
    public void adjustmentValueChanged(AdjustmentEvent e) { target.onCountScrolled(e); }
}
