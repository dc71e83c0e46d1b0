/*
 * Holds one FileImportDialog fixed at construction and hands each action event, unchanged, to its
 * close handler; the listener keeps no state beyond that dialog.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to FileImportDialog.onCloseClick.
 */
class FileImportDialog_closeButton_actionAdapter implements ActionListener
{
    private final FileImportDialog owner;

    FileImportDialog_closeButton_actionAdapter(FileImportDialog d)
    {
        // A null dialog is only noticed when an event arrives.
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onCloseClick(e);
    }
}
