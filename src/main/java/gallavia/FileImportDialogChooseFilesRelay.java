package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to FileImportDialog.onChooseFilesClick.
 */
class FileImportDialogChooseFilesRelay implements ActionListener
{
    private final FileImportDialog owner;

    FileImportDialogChooseFilesRelay(FileImportDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onChooseFilesClick(e);
    }
}
