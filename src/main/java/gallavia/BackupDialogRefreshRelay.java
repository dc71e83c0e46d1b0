/*
 * Discards the event's contents: each action event only triggers the static
 * BackupDialog.refreshState for the stored dialog, so any action source can request a refresh.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that calls BackupDialog.refreshState on every action event.
 */
class BackupDialogRefreshRelay implements ActionListener
{
    private final BackupDialog owner;

    BackupDialogRefreshRelay(BackupDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        BackupDialog.refreshState(owner);
    }
}
