/*
 * Forwards each scrollbar adjustment event to RecordDialog3.yearAdjusted on the dialog passed to
 * the constructor, which is its only state.
 */
package gallavia;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

class ScrollAdjustmentListener
    implements AdjustmentListener
{

    private final RecordDialog3 target;

    ScrollAdjustmentListener(RecordDialog3 adaptee)
    {
        target = adaptee;
    }

    public void adjustmentValueChanged(AdjustmentEvent adjustmentevent)
    {
        target.yearAdjusted(adjustmentevent);
    }
}
