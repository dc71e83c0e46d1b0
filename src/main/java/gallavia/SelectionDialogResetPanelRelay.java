package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to SelectionDialog.resetPanel.
 */
class SelectionDialogResetPanelRelay implements ActionListener
{
    private final SelectionDialog owner;

    SelectionDialogResetPanelRelay(SelectionDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.resetPanel(e);
    }
}
