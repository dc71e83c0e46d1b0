/*
 * The dialog reference is final, so one relay serves a single SelectionDialog3, and each event
 * reaches onOk exactly as received.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to SelectionDialog3.onOk.
 */
class OkListener4 implements ActionListener
{
    private final SelectionDialog3 owner;

    OkListener4(SelectionDialog3 d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onOk(e);
    }
}
