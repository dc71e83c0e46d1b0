/*
 * The dialog reference is final, so one relay serves a single PageStatsDialog, and each event
 * reaches onSearch exactly as received.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to PageStatsDialog.onSearch.
 */
class OkAction implements ActionListener
{
    private final PageStatsDialog owner;

    OkAction(PageStatsDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onSearch(e);
    }
}
