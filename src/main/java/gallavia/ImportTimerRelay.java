/*
 * Invokes the static ImportDialog.updateProgress with the stored dialog on each action; the event
 * is ignored, so every firing triggers one update.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that calls ImportDialog.updateProgress on every action event.
 */
class ImportTimerRelay implements ActionListener
{
    private final ImportDialog owner;

    ImportTimerRelay(ImportDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        ImportDialog.updateProgress(owner);
    }
}
