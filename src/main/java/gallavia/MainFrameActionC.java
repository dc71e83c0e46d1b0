/*
 * Sends every action event to the download dialog's help handler as is, whatever component or
 * command fired it.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to DownloadDialog.onHelpAction.
 */
class MainFrameActionC implements ActionListener
{
    /**
     * Final, so one listener always serves one dialog.
     */
    private final DownloadDialog owner;

    MainFrameActionC(DownloadDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onHelpAction(e);
    }
}
