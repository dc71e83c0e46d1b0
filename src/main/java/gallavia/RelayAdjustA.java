/*
 * Forwards every adjustment value change, unchanged, to onMinSpinChanged on the ConditionDialog4
 * given at construction.
 */
package gallavia;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

class RelayAdjustA implements AdjustmentListener {
    private final ConditionDialog4 dialog;
    RelayAdjustA(ConditionDialog4 dialog) { this.dialog = dialog; }
    public void adjustmentValueChanged(AdjustmentEvent e) { dialog.onMinSpinChanged(e); }
}
