/*
 * Holds one BetSelectDialog fixed at construction and passes each action event, unchanged, to its
 * clear-all handler.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to BetSelectDialog.onClearAll.
 */
class FormControllerRelayB implements ActionListener
{
    private final BetSelectDialog owner;

    FormControllerRelayB(BetSelectDialog d)
    {
        // A null dialog is only noticed when an event arrives.
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onClearAll(e);
    }
}
