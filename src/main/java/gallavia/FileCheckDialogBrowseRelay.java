package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to FileCheckDialog.onBrowse.
 */
class FileCheckDialogBrowseRelay implements ActionListener
{
    private FileCheckDialog owner;

    FileCheckDialogBrowseRelay(FileCheckDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onBrowse(e);
    }
}
