/*
 * Holds one RecordBrowserDialog for its lifetime and passes each AdjustmentEvent through
 * untouched, so any reaction to the scroll value lives in the dialog.
 */
package gallavia;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

/**
 * Listener that forwards scroll bar adjustments to RecordBrowserDialog.s_bar_num_page_adjustmentValueChanged_1.
 */
class ButtonPanelAdjustmentRelay implements AdjustmentListener
{
    private final RecordBrowserDialog owner;

    ButtonPanelAdjustmentRelay(RecordBrowserDialog d)
    {
        owner = d;
    }

    @Override
    public void adjustmentValueChanged(AdjustmentEvent e)
    {
        owner.s_bar_num_page_adjustmentValueChanged_1(e);
    }
}
