/*
 * Holds one BetListDialog set at construction and adds no filtering, so a null dialog fails with
 * NullPointerException on the first event arriving.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to BetListDialog.onViewDetails.
 */
class ExportPanelRelayD implements ActionListener
{
    private final BetListDialog owner;

    ExportPanelRelayD(BetListDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onViewDetails(e);
    }
}
