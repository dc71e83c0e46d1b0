/*
 * Holds the RecordWriterDialog given at construction and, on each action event, calls that
 * dialog's onShowHelp with the event unchanged; no other state.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to RecordWriterDialog.onShowHelp.
 */
class RecordWriterDialogHelpRelay implements ActionListener
{
    private final RecordWriterDialog owner;

    RecordWriterDialogHelpRelay(RecordWriterDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onShowHelp(e);
    }
}
