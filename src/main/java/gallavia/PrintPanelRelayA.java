/*
 * Action listener tied to one RangeDialog at construction; each event is handed on unchanged, and
 * the listener keeps no other state.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to RangeDialog.onSearch.
 */
class PrintPanelRelayA implements ActionListener
{
    private final RangeDialog owner;

    PrintPanelRelayA(RangeDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onSearch(e);
    }
}
