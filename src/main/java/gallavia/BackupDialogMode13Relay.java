/*
 * Every item state change, whether selected or deselected, is passed with the stored dialog to the
 * static BackupDialog.onMode13; no filtering happens here.
 */
package gallavia;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Item listener that forwards item events to BackupDialog.onMode13.
 */
class BackupDialogMode13Relay implements ItemListener
{
    private final BackupDialog owner;

    BackupDialogMode13Relay(BackupDialog d)
    {
        owner = d;
    }

    @Override
    public void itemStateChanged(ItemEvent e)
    {
        BackupDialog.onMode13(owner, e);
    }
}
