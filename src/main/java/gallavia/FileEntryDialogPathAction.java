/*
 * Holds one FileEntryDialog fixed at construction and hands each action event to its path handler,
 * adding no logic of its own.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to FileEntryDialog.onPathAction.
 */
class FileEntryDialogPathAction implements ActionListener
{
    private final FileEntryDialog owner;

    FileEntryDialogPathAction(FileEntryDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        // The event is passed unchanged, so the dialog can read its source and command.
        owner.onPathAction(e);
    }
}
