/*
 * The dialog is set once in the constructor and never checked, so a null one throws
 * NullPointerException only on the first event.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to RegistrationDialog.onOk.
 */
class DialogControllerRelay implements ActionListener
{
    private final RegistrationDialog owner;

    DialogControllerRelay(RegistrationDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onOk(e);
    }
}
