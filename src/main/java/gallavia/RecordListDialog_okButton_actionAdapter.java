/*
 * Action listener that holds one RecordListDialog from construction and passes every event,
 * unchanged, to that dialog's method a; it keeps no state.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to RecordListDialog.a.
 */
class RecordListDialog_okButton_actionAdapter implements ActionListener
{
    private final RecordListDialog owner;

    RecordListDialog_okButton_actionAdapter(RecordListDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.a(e);
    }
}
