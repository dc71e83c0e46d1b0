/*
 * On each action event, passes the stored dialog and the event to the static
 * BackupDialog.onBrowseTarget, so the handler receives the dialog as an explicit argument.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to BackupDialog.onBrowseTarget.
 */
class BackupDialogBrowseTargetRelay implements ActionListener
{
    private final BackupDialog owner;

    BackupDialogBrowseTargetRelay(BackupDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        BackupDialog.onBrowseTarget(owner, e);
    }
}
