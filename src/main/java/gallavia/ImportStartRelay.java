/*
 * Calls the stored import dialog's onStart for every action event it receives, passing the event
 * through exactly as delivered.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to ImportDialog.onStart.
 */
class ImportStartRelay implements ActionListener
{
    private final ImportDialog owner;

    ImportStartRelay(ImportDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onStart(e);
    }
}
