/*
 * Hands every value change of the scroll bar it is registered on, event included, to the dialog's
 * year handler.
 */
package gallavia;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

/**
 * Listener that forwards scroll bar adjustments to SelectionDialog5.onYearScroll.
 */
class ScrollRelay7 implements AdjustmentListener
{
    /**
     * Set once at construction, so this relay always targets the same dialog.
     */
    private final SelectionDialog5 owner;

    ScrollRelay7(SelectionDialog5 d)
    {
        owner = d;
    }

    @Override
    public void adjustmentValueChanged(AdjustmentEvent e)
    {
        owner.onYearScroll(e);
    }
}
