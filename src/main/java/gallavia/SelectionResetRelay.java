/*
 * Calls resetPanel, a handler distinct from the onReset that SelectionDiscardRelay reaches.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to SelectionDialog.resetPanel.
 */
class SelectionResetRelay implements ActionListener
{
    /**
     * Set once at construction, so this relay always targets the same dialog.
     */
    private final SelectionDialog owner;

    SelectionResetRelay(SelectionDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.resetPanel(e);
    }
}
