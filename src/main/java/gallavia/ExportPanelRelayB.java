/*
 * Keeps only the BetListDialog given to its constructor and does no checks; a null dialog throws
 * NullPointerException when an event arrives.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to BetListDialog.onCancel.
 */
class ExportPanelRelayB implements ActionListener
{
    private final BetListDialog owner;

    ExportPanelRelayB(BetListDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onCancel(e);
    }
}
