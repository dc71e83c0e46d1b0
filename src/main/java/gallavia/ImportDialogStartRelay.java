package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to ImportDialog.onStart.
 */
class ImportDialogStartRelay implements ActionListener
{
    private final ImportDialog owner;

    ImportDialogStartRelay(ImportDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onStart(e);
    }
}
