/*
 * Passes each action event, unchanged and unfiltered, to the owning dialog's cancel handler.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to SelectionDialog5.onCancelClicked.
 */
class ScrollRelay5 implements ActionListener
{
    /**
     * Set once at construction, so this relay always targets the same dialog.
     */
    private final SelectionDialog5 owner;

    ScrollRelay5(SelectionDialog5 d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onCancelClicked(e);
    }
}
