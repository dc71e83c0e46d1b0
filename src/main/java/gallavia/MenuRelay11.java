/*
 * Sends every action event to the record search dialog's onCancelAlt handler as is, whatever
 * component or command fired it.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to RecordSearchDialog.onCancelAlt.
 */
class MenuRelay11 implements ActionListener
{
    /**
     * Final, so one listener always serves one dialog.
     */
    private final RecordSearchDialog owner;

    MenuRelay11(RecordSearchDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onCancelAlt(e);
    }
}
