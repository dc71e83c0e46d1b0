/*
 * Holds one FileEntryDialog set at construction and adds no filtering or state, so a null dialog
 * fails with NullPointerException on the first event.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to FileEntryDialog.onBackAction.
 */
class FileEntryDialogBackAction implements ActionListener
{
    private final FileEntryDialog owner;

    FileEntryDialogBackAction(FileEntryDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onBackAction(e);
    }
}
