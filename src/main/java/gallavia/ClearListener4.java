/*
 * Sends each ActionEvent straight to onClose of the RangeSelectionDialog it was built with, so the
 * dialog alone decides what happens.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to RangeSelectionDialog.onClose.
 */
class ClearListener4 implements ActionListener
{
    private final RangeSelectionDialog owner;

    ClearListener4(RangeSelectionDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onClose(e);
    }
}
