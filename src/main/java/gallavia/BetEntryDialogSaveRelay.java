/*
 * Holds the BetEntryDialog given at construction and, on each action event, calls that dialog's
 * confirmSave with the event unchanged; it keeps no other state.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to BetEntryDialog.confirmSave.
 */
class BetEntryDialogSaveRelay implements ActionListener
{
    private final BetEntryDialog owner;

    BetEntryDialogSaveRelay(BetEntryDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.confirmSave(e);
    }
}
