/*
 * Action listener that holds one RecordListDialog from construction and passes every event,
 * unchanged, to that dialog's method c; it keeps no state.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to RecordListDialog.c.
 */
class RecordListDialog_helpButton_actionAdapter implements ActionListener
{
    private final RecordListDialog owner;

    RecordListDialog_helpButton_actionAdapter(RecordListDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.c(e);
    }
}
