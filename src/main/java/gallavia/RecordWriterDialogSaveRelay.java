/*
 * Holds the RecordWriterDialog given at construction and, on each action event, calls that
 * dialog's onSave with the event unchanged; no other state.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to RecordWriterDialog.onSave.
 */
class RecordWriterDialogSaveRelay implements ActionListener
{
    private final RecordWriterDialog owner;

    RecordWriterDialogSaveRelay(RecordWriterDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onSave(e);
    }
}
