/*
 * Hands each action event to the dialog's close handler, onCloseAction, rather than to any save
 * method, with no logic here.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to FileEntryDialog.onCloseAction.
 */
class FileEntryDialogSaveAction implements ActionListener
{
    /**
     * Set once in the constructor; one listener serves one dialog.
     */
    private final FileEntryDialog owner;

    FileEntryDialogSaveAction(FileEntryDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onCloseAction(e);
    }
}
