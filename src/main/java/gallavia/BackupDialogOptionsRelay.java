/*
 * On each action event, passes the stored dialog and the event to the static
 * BackupDialog.onOptions, so the handler receives the dialog as an explicit argument.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to BackupDialog.onOptions.
 */
class BackupDialogOptionsRelay implements ActionListener
{
    private final BackupDialog owner;

    BackupDialogOptionsRelay(BackupDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        BackupDialog.onOptions(owner, e);
    }
}
