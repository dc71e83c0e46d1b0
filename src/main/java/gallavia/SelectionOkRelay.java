/*
 * Passes each action event, unchanged and unfiltered, to the selection dialog's confirm handler.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to SelectionDialog.onOk.
 */
class SelectionOkRelay implements ActionListener
{
    /**
     * Set once at construction, so this relay always targets the same dialog.
     */
    private final SelectionDialog owner;

    SelectionOkRelay(SelectionDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onOk(e);
    }
}
