/*
 * Binds one SelectionDialog5 at construction and hands it each scroll bar adjustment event
 * unchanged, on the thread that fires it.
 */
package gallavia;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

/**
 * Listener that forwards scroll bar adjustments to SelectionDialog5.onNumberScroll.
 */
class ScrollRelay1 implements AdjustmentListener
{
    /**
     * Final and set once, so every adjustment goes to the same dialog.
     */
    private final SelectionDialog5 owner;

    ScrollRelay1(SelectionDialog5 d)
    {
        owner = d;
    }

    @Override
    public void adjustmentValueChanged(AdjustmentEvent e)
    {
        owner.onNumberScroll(e);
    }
}
