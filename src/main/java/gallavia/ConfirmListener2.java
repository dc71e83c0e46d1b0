/*
 * The dialog is fixed at construction and never checked, so a null dialog fails with
 * NullPointerException only when the first event arrives.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to RangeSelectionDialog.searchRange.
 */
class ConfirmListener2 implements ActionListener
{
    private final RangeSelectionDialog owner;

    ConfirmListener2(RangeSelectionDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.searchRange(e);
    }
}
