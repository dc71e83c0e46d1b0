/*
 * Keeps only the PuzzleDialog given to its constructor and does no checks; a null dialog throws
 * NullPointerException when an event arrives.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to PuzzleDialog.onRemove.
 */
class EditPanelRelayE implements ActionListener
{
    private final PuzzleDialog owner;

    EditPanelRelayE(PuzzleDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onRemove(e);
    }
}
