package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to FileImportDialog.onChooseDirectoryClick.
 */
class FileImportDialogChooseDirectoryRelay implements ActionListener
{
    private final FileImportDialog owner;

    FileImportDialogChooseDirectoryRelay(FileImportDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onChooseDirectoryClick(e);
    }
}
