/*
 * Holds the BackupDialog given at construction and, on each action event, calls that dialog's
 * onCancel with the event unchanged; it keeps no other state.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to BackupDialog.onCancel.
 */
class BackupDialogCancelRelay implements ActionListener
{
    private final BackupDialog owner;

    BackupDialogCancelRelay(BackupDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onCancel(e);
    }
}
