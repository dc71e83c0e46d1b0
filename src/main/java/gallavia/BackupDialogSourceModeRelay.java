/*
 * Every item state change, whether selected or deselected, is passed with the stored dialog to the
 * static BackupDialog.onSourceModeChanged; no filtering happens here at all.
 */
package gallavia;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Item listener that forwards item events to BackupDialog.onSourceModeChanged.
 */
class BackupDialogSourceModeRelay implements ItemListener
{
    private final BackupDialog owner;

    BackupDialogSourceModeRelay(BackupDialog d)
    {
        owner = d;
    }

    @Override
    public void itemStateChanged(ItemEvent e)
    {
        BackupDialog.onSourceModeChanged(owner, e);
    }
}
