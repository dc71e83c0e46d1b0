/*
 * Stores the FileCopyDialog once at construction with no null check, so a null dialog fails with
 * NullPointerException on the first event.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to FileCopyDialog.onCancel.
 */
class FileCopyCancelListener implements ActionListener
{
    private final FileCopyDialog owner;

    FileCopyCancelListener(FileCopyDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onCancel(e);
    }
}
