/*
 * Every item state change, whether selected or deselected, is passed with the stored dialog to the
 * static BackupDialog.onTargetModeChanged; no filtering happens here at all.
 */
package gallavia;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Item listener that forwards item events to BackupDialog.onTargetModeChanged.
 */
class BackupDialogTargetModeRelay implements ItemListener
{
    private final BackupDialog owner;

    BackupDialogTargetModeRelay(BackupDialog d)
    {
        owner = d;
    }

    @Override
    public void itemStateChanged(ItemEvent e)
    {
        BackupDialog.onTargetModeChanged(owner, e);
    }
}
