/*
 * Holds one BetSelectDialog fixed at construction and passes each action event, unchanged, to its
 * cancel handler.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to BetSelectDialog.onCancel.
 */
class FormControllerRelayD implements ActionListener
{
    private final BetSelectDialog owner;

    FormControllerRelayD(BetSelectDialog d)
    {
        // A null dialog is only noticed when an event arrives.
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onCancel(e);
    }
}
