/*
 * Stores the PuzzleDialog once at construction with no null check, so a null dialog fails with
 * NullPointerException on the first event.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to PuzzleDialog.onClearAll.
 */
class EditPanelRelayC implements ActionListener
{
    private final PuzzleDialog owner;

    EditPanelRelayC(PuzzleDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onClearAll(e);
    }
}
