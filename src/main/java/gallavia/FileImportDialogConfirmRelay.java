package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to FileImportDialog.onConfirmClick.
 */
class FileImportDialogConfirmRelay implements ActionListener
{
    private final FileImportDialog owner;

    FileImportDialogConfirmRelay(FileImportDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onConfirmClick(e);
    }
}
