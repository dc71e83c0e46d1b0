package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to ImportDialog.onConfigure.
 */
class ImportDialogConfigureRelay implements ActionListener
{
    private final ImportDialog owner;

    ImportDialogConfigureRelay(ImportDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onConfigure(e);
    }
}
