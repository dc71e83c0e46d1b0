/*
 * Holds one FileEntryDialog fixed at construction and hands each action event to its edit handler,
 * adding no logic of its own.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to FileEntryDialog.onEditAction.
 */
class FileEntryDialogEditAction implements ActionListener
{
    /**
     * A null dialog here is only noticed when an event arrives, as a NullPointerException.
     */
    private final FileEntryDialog owner;

    FileEntryDialogEditAction(FileEntryDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onEditAction(e);
    }
}
