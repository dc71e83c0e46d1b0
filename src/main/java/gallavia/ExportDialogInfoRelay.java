/*
 * Holds the ExportDialog given at construction and, on each action event, calls that dialog's
 * onShowInfo with the event unchanged; no other state.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to ExportDialog.onShowInfo.
 */
class ExportDialogInfoRelay implements ActionListener
{
    private ExportDialog owner;

    ExportDialogInfoRelay(ExportDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onShowInfo(e);
    }
}
