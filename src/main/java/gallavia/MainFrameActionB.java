/*
 * Sends every action event to the download dialog's cancel handler as is, whatever component or
 * command fired it.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to DownloadDialog.onCancelAction.
 */
class MainFrameActionB implements ActionListener
{
    /**
     * Final, so one listener always serves one dialog.
     */
    private final DownloadDialog owner;

    MainFrameActionB(DownloadDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onCancelAction(e);
    }
}
