/*
 * Passes each action event, unchanged and unfiltered, to the bet dialog's details handler.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to BetDialog.onDetails.
 */
class SearchPanelRelayD implements ActionListener
{
    /**
     * Set once at construction, so this relay always targets the same dialog.
     */
    private final BetDialog owner;

    SearchPanelRelayD(BetDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onDetails(e);
    }
}
