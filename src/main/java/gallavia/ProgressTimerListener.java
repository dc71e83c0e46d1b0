/*
 * On each action event it calls the static BetEntryDialog.pollProgress with the dialog bound at
 * construction; the event itself is not passed on.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that calls BetEntryDialog.initComponents on every action event.
 */
class ProgressTimerListener implements ActionListener
{
    private final BetEntryDialog owner;

    ProgressTimerListener(BetEntryDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        BetEntryDialog.pollProgress(owner);
    }
}
