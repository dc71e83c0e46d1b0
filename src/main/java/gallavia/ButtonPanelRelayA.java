/*
 * Holds one RecordBrowserDialog for its lifetime and passes each ActionEvent through untouched;
 * what the button does is decided in the dialog.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to RecordBrowserDialog.jButton1_actionPerformed.
 */
class ButtonPanelRelayA implements ActionListener
{
    private final RecordBrowserDialog owner;

    ButtonPanelRelayA(RecordBrowserDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.jButton1_actionPerformed(e);
    }
}
