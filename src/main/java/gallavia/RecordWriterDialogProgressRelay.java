/*
 * Discards the event's contents: each action event only triggers the static
 * RecordWriterDialog.refreshProgress for the stored dialog, so any action source can request a
 * progress update.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that calls RecordWriterDialog.refreshProgress on every action event.
 */
class RecordWriterDialogProgressRelay implements ActionListener
{
    private final RecordWriterDialog owner;

    RecordWriterDialogProgressRelay(RecordWriterDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        RecordWriterDialog.refreshProgress(owner);
    }
}
