/*
 * On each action event, passes the stored dialog and the event to the static
 * BackupDialog.onBrowseSource, so the handler receives the dialog as an explicit argument.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to BackupDialog.onBrowseSource.
 */
class BackupDialogBrowseSourceRelay implements ActionListener
{
    private final BackupDialog owner;

    BackupDialogBrowseSourceRelay(BackupDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        BackupDialog.onBrowseSource(owner, e);
    }
}
