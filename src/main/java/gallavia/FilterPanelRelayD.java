/*
 * Holds one SelectionDialog2 fixed at construction and passes each action event, unchanged, to its
 * details handler.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to SelectionDialog2.onDetails.
 */
class FilterPanelRelayD implements ActionListener
{
    private final SelectionDialog2 owner;

    FilterPanelRelayD(SelectionDialog2 d)
    {
        // A null dialog is only noticed when an event arrives.
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onDetails(e);
    }
}
