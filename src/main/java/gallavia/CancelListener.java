/*
 * Wires a button to a RecordBrowserDialog's jButton4_actionPerformed handler, passing each event
 * through unchanged.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to RecordBrowserDialog.jButton4_actionPerformed.
 */
class CancelListener implements ActionListener
{
    /**
     * Fixed at construction; all event handling lives in the dialog.
     */
    private final RecordBrowserDialog owner;

    CancelListener(RecordBrowserDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.jButton4_actionPerformed(e);
    }
}
