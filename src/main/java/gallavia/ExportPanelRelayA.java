/*
 * Holds one BetListDialog set at construction and adds no filtering, so a null dialog fails with
 * NullPointerException on the first event.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to BetListDialog.onHelp.
 */
class ExportPanelRelayA implements ActionListener
{
    private final BetListDialog owner;

    ExportPanelRelayA(BetListDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onHelp(e);
    }
}
