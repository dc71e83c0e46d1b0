/*
 * Action listener that holds one RecordListDialog from construction and passes every event,
 * unchanged, to that dialog's method b; it keeps no other state.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to RecordListDialog.b.
 */
class RecordListDialog_cancelButton_actionAdapter implements ActionListener
{
    private final RecordListDialog owner;

    RecordListDialog_cancelButton_actionAdapter(RecordListDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.b(e);
    }
}
