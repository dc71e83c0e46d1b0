/*
 * Binds one bet entry dialog at construction and relays each action event to it unchanged, on the
 * calling thread.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to BetEntryDialog.onRemoveBet.
 */
class RemoveButtonListener implements ActionListener
{
    /**
     * Final and set once, so every event reaches the same dialog.
     */
    private final BetEntryDialog owner;

    RemoveButtonListener(BetEntryDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onRemoveBet(e);
    }
}
