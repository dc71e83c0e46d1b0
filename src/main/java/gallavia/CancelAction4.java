/*
 * Binds a cancel control to a PageStatsDialog: the stored dialog receives each ActionEvent
 * unchanged, with nothing in between.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to PageStatsDialog.onCancel.
 */
class CancelAction4 implements ActionListener
{
    private final PageStatsDialog owner;

    CancelAction4(PageStatsDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onCancel(e);
    }
}
