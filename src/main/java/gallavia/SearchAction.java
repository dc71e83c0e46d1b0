/*
 * Wires a control to the statistics dialog's help: the event arrives unchanged and the dialog does
 * all the work.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to PageStatsDialog.showHelp.
 */
class SearchAction implements ActionListener
{
    /**
     * Set once at construction and never replaced.
     */
    private final PageStatsDialog owner;

    SearchAction(PageStatsDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.showHelp(e);
    }
}
