/*
 * Relays each action event to the stored import dialog's onShowHelp, with no filtering and no
 * state of its own.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to ImportDialog.onShowHelp.
 */
class ImportHelpRelay implements ActionListener
{
    private final ImportDialog owner;

    ImportHelpRelay(ImportDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onShowHelp(e);
    }
}
