package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to FileImportDialog.onCloseClick.
 */
class FileImportDialogCloseRelay implements ActionListener
{
    private final FileImportDialog owner;

    FileImportDialogCloseRelay(FileImportDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onCloseClick(e);
    }
}
