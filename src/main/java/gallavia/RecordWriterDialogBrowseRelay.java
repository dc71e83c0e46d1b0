/*
 * Holds the RecordWriterDialog given at construction and, on each action event, calls that
 * dialog's onBrowse with the event unchanged; no other state.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to RecordWriterDialog.onBrowse.
 */
class RecordWriterDialogBrowseRelay implements ActionListener
{
    private final RecordWriterDialog owner;

    RecordWriterDialogBrowseRelay(RecordWriterDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onBrowse(e);
    }
}
