/*
 * Passes each action event, unchanged and unfiltered, to the range dialog's help handler.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to RangeSelectionDialog.showHelp.
 */
class SearchListener3 implements ActionListener
{
    /**
     * Set once at construction, so this relay always targets the same dialog.
     */
    private final RangeSelectionDialog owner;

    SearchListener3(RangeSelectionDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.showHelp(e);
    }
}
