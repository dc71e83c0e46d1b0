/*
 * Forwards every adjustment value change, unchanged, to onMaxSpinChanged on the ConditionDialog4
 * given at construction.
 */
package gallavia;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

class RelayAdjustB implements AdjustmentListener {
    private final ConditionDialog4 dialog;
    RelayAdjustB(ConditionDialog4 dialog) { this.dialog = dialog; }
    public void adjustmentValueChanged(AdjustmentEvent e) { dialog.onMaxSpinChanged(e); }
}
