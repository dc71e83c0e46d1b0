/*
 * Holds one FileImportDialog fixed at construction and hands each action event, unchanged, to its
 * confirm handler; the listener keeps no state beyond that dialog.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to FileImportDialog.onConfirmClick.
 */
class FileImportDialog_confirmButton_actionAdapter implements ActionListener
{
    private final FileImportDialog owner;

    FileImportDialog_confirmButton_actionAdapter(FileImportDialog d)
    {
        // A null dialog is only noticed when an event arrives.
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onConfirmClick(e);
    }
}
