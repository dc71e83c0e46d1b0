package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to FileImportDialog.onHelpClick.
 */
class FileImportDialogHelpRelay implements ActionListener
{
    private final FileImportDialog owner;

    FileImportDialogHelpRelay(FileImportDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onHelpClick(e);
    }
}
