/*
 * Sends every action event to the file copy dialog's help handler as is, whatever component or
 * command fired it.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to FileCopyDialog2.openHelp.
 */
class MenuControllerRelayA implements ActionListener
{
    /**
     * Final, so one listener always serves one dialog.
     */
    private final FileCopyDialog2 owner;

    MenuControllerRelayA(FileCopyDialog2 d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.openHelp(e);
    }
}
