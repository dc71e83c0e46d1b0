/*
 * Holds one PuzzleDialog set at construction and adds no filtering, so a null dialog fails with
 * NullPointerException on the first event.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to PuzzleDialog.onHelp.
 */
class EditPanelRelayD implements ActionListener
{
    private final PuzzleDialog owner;

    EditPanelRelayD(PuzzleDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onHelp(e);
    }
}
