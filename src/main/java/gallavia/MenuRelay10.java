/*
 * Sends every action event to the record search dialog's browse handler as is, whatever component
 * or command fired it.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to RecordSearchDialog.onBrowse.
 */
class MenuRelay10 implements ActionListener
{
    /**
     * Final, so one listener always serves one dialog.
     */
    private final RecordSearchDialog owner;

    MenuRelay10(RecordSearchDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onBrowse(e);
    }
}
