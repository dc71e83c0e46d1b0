package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to SelectionDialog.onOk.
 */
class SelectionDialogOkRelay implements ActionListener
{
    private final SelectionDialog owner;

    SelectionDialogOkRelay(SelectionDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onOk(e);
    }
}
