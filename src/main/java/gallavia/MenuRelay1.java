/*
 * Sends every action event to the record search dialog's accept handler as is, whatever component
 * or command fired it.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to RecordSearchDialog.onAccept.
 */
class MenuRelay1 implements ActionListener
{
    /**
     * Final, so one listener always serves one dialog.
     */
    private final RecordSearchDialog owner;

    MenuRelay1(RecordSearchDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onAccept(e);
    }
}
