/*
 * Holds one FileImportDialog fixed at construction and hands each action event, unchanged, to its
 * file-choosing handler; the listener itself keeps no state beyond that dialog.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to FileImportDialog.onChooseFilesClick.
 */
class FileImportDialog_chooseFilesButton_actionAdapter implements ActionListener
{
    private final FileImportDialog owner;

    FileImportDialog_chooseFilesButton_actionAdapter(FileImportDialog d)
    {
        // A null dialog is only noticed when an event arrives.
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onChooseFilesClick(e);
    }
}
