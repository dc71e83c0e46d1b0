/*
 * Holds the BetEntryDialog given at construction and, on each action event, calls that dialog's
 * onCancel with the event unchanged; it keeps no other state.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to BetEntryDialog.onCancel.
 */
class BetEntryDialogCancelRelay implements ActionListener
{
    private final BetEntryDialog owner;

    BetEntryDialogCancelRelay(BetEntryDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onCancel(e);
    }
}
