/*
 * Holds the RecordWriterDialog given at construction and, on each action event, calls that
 * dialog's onSubmit with the event unchanged; no other state.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to RecordWriterDialog.onSubmit.
 */
class RecordWriterDialogSubmitRelay implements ActionListener
{
    private final RecordWriterDialog owner;

    RecordWriterDialogSubmitRelay(RecordWriterDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onSubmit(e);
    }
}
