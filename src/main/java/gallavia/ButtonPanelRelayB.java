/*
 * Holds one RecordBrowserDialog for its lifetime and passes each ActionEvent through untouched;
 * what the button does is decided in the dialog.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to RecordBrowserDialog.jButton2_actionPerformed.
 */
class ButtonPanelRelayB implements ActionListener
{
    private final RecordBrowserDialog owner;

    ButtonPanelRelayB(RecordBrowserDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.jButton2_actionPerformed(e);
    }
}
