package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to OptionsDialog.onOkAction.
 */
class OptionsDialogOkRelay implements ActionListener
{
    private final OptionsDialog owner;

    OptionsDialogOkRelay(OptionsDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onOkAction(e);
    }
}
