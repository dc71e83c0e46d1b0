/*
 * Calls onReset, a handler distinct from the resetPanel that SelectionResetRelay reaches.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to SelectionDialog.onReset.
 */
class SelectionDiscardRelay implements ActionListener
{
    /**
     * Set once at construction, so this relay always targets the same dialog.
     */
    private final SelectionDialog owner;

    SelectionDiscardRelay(SelectionDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onReset(e);
    }
}
