/*
 * Keeps only the FileCopyDialog given to its constructor and does no checks, so a null dialog
 * throws NullPointerException when an event arrives.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to FileCopyDialog.onBrowseFolder.
 */
class FileCopyBrowseFolderListener implements ActionListener
{
    private final FileCopyDialog owner;

    FileCopyBrowseFolderListener(FileCopyDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onBrowseFolder(e);
    }
}
