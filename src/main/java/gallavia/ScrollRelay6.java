/*
 * Passes each action event, unchanged and unfiltered, to the owning dialog's help handler.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to SelectionDialog5.onHelpClicked.
 */
class ScrollRelay6 implements ActionListener
{
    /**
     * Set once at construction, so this relay always targets the same dialog.
     */
    private final SelectionDialog5 owner;

    ScrollRelay6(SelectionDialog5 d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onHelpClicked(e);
    }
}
