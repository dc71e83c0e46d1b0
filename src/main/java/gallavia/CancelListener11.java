/*
 * Passes each ActionEvent unchanged to the onHelp handler of the SelectionDialog3 it was built
 * with, keeping no other state.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to SelectionDialog3.onHelp.
 */
class CancelListener11 implements ActionListener
{
    private final SelectionDialog3 owner;

    CancelListener11(SelectionDialog3 d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onHelp(e);
    }
}
