/*
 * Stores the FileEntryDialog once at construction with no null check, so a null dialog throws
 * NullPointerException only when an event arrives.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to FileEntryDialog.onCancelAction.
 */
class FileEntryDialogCancelAction implements ActionListener
{
    private final FileEntryDialog owner;

    FileEntryDialogCancelAction(FileEntryDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onCancelAction(e);
    }
}
