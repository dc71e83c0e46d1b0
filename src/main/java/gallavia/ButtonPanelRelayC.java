/*
 * Relays button clicks to a RecordBrowserDialog's jButton3_actionPerformed handler, passing each
 * event through untouched.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to RecordBrowserDialog.jButton3_actionPerformed.
 */
class ButtonPanelRelayC implements ActionListener
{
    /**
     * Set once in the constructor; a null dialog makes every click throw NullPointerException.
     */
    private final RecordBrowserDialog owner;

    ButtonPanelRelayC(RecordBrowserDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.jButton3_actionPerformed(e);
    }
}
