/*
 * Keeps the OptionsDialog it was built with and hands it each ActionEvent as received; it holds no
 * state beyond that reference.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to OptionsDialog.onCancelAction.
 */
class BomRelay2 implements ActionListener
{
    private final OptionsDialog owner;

    BomRelay2(OptionsDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onCancelAction(e);
    }
}
