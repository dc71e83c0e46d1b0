/*
 * Forwards each scrollbar adjustment event to RecordDialog3.folioAdjusted on the dialog passed to
 * the constructor, its only state.
 */
package gallavia;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

class ScrollValueListener
    implements AdjustmentListener
{

    private final RecordDialog3 target;

    ScrollValueListener(RecordDialog3 adaptee)
    {
        target = adaptee;
    }

    public void adjustmentValueChanged(AdjustmentEvent adjustmentevent)
    {
        target.folioAdjusted(adjustmentevent);
    }
}
