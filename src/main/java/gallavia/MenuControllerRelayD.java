/*
 * Sends every action event to the file copy dialog's copy-cancelling handler as is, whatever
 * component or command fired it.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to FileCopyDialog2.cancelCopy.
 */
class MenuControllerRelayD implements ActionListener
{
    /**
     * Final, so one listener always serves one dialog.
     */
    private final FileCopyDialog2 owner;

    MenuControllerRelayD(FileCopyDialog2 d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.cancelCopy(e);
    }
}
