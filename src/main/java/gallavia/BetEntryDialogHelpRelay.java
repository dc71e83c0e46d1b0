/*
 * Holds the BetEntryDialog given at construction and, on each action event, calls that dialog's
 * onHelp with the event unchanged; it keeps no other state.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to BetEntryDialog.onHelp.
 */
class BetEntryDialogHelpRelay implements ActionListener
{
    private final BetEntryDialog owner;

    BetEntryDialogHelpRelay(BetEntryDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onHelp(e);
    }
}
