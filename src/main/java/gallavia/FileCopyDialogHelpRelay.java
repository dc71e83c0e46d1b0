package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to FileCopyDialog.onHelp.
 */
class FileCopyDialogHelpRelay implements ActionListener
{
    private final FileCopyDialog owner;

    FileCopyDialogHelpRelay(FileCopyDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onHelp(e);
    }
}
