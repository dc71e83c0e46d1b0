/*
 * Stores the BetListDialog once at construction with no null check, so a null dialog fails with
 * NullPointerException on the first event.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to BetListDialog.onConfirm.
 */
class ExportPanelRelayC implements ActionListener
{
    private final BetListDialog owner;

    ExportPanelRelayC(BetListDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onConfirm(e);
    }
}
