package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to OptionsDialog.onCancelAction.
 */
class OptionsDialogCancelRelay implements ActionListener
{
    private final OptionsDialog owner;

    OptionsDialogCancelRelay(OptionsDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onCancelAction(e);
    }
}
