/*
 * Passes each action event, unchanged and unfiltered, to the selection dialog's cancel handler.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to SelectionDialog.onCancel.
 */
class SelectionCancelRelay implements ActionListener
{
    /**
     * Set once at construction, so this relay always targets the same dialog.
     */
    private final SelectionDialog owner;

    SelectionCancelRelay(SelectionDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onCancel(e);
    }
}
