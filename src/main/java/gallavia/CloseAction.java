/*
 * Lets a control close a ZoomPanel: each ActionEvent goes unchanged to the panel's closeDialog,
 * the panel being fixed at construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to ZoomPanel.closeDialog.
 */
class CloseAction implements ActionListener
{
    private final ZoomPanel owner;

    CloseAction(ZoomPanel d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.closeDialog(e);
    }
}
