/*
 * Passes each action event, unchanged and unfiltered, to the bet dialog's cancel handler.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to BetDialog.onCancel.
 */
class SearchPanelRelayC implements ActionListener
{
    /**
     * Set once at construction, so this relay always targets the same dialog.
     */
    private final BetDialog owner;

    SearchPanelRelayC(BetDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onCancel(e);
    }
}
