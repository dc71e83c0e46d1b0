/*
 * Every item state change, whether selected or deselected, is passed with the stored dialog to the
 * static BackupDialog.onScopeChanged; no filtering happens here.
 */
package gallavia;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Item listener that forwards item events to BackupDialog.onScopeChanged.
 */
class BackupDialogScopeRelay implements ItemListener
{
    private final BackupDialog owner;

    BackupDialogScopeRelay(BackupDialog d)
    {
        owner = d;
    }

    @Override
    public void itemStateChanged(ItemEvent e)
    {
        BackupDialog.onScopeChanged(owner, e);
    }
}
