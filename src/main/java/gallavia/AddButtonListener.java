/*
 * The owner reference is final, so one listener instance always serves the same dialog, and the
 * event object is handed over exactly as received.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to BetEntryDialog.onAddBet.
 */
class AddButtonListener implements ActionListener
{
    private final BetEntryDialog owner;

    AddButtonListener(BetEntryDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onAddBet(e);
    }
}
