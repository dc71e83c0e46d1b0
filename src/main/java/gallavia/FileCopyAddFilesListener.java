/*
 * Holds one FileCopyDialog set at construction and adds no filtering or state, so a null dialog
 * fails with NullPointerException on the first event.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to FileCopyDialog.onBrowseFiles.
 */
class FileCopyAddFilesListener implements ActionListener
{
    private final FileCopyDialog owner;

    FileCopyAddFilesListener(FileCopyDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onBrowseFiles(e);
    }
}
