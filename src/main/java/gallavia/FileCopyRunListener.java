/*
 * Keeps only the FileCopyDialog given to its constructor and does no checks; a null dialog throws
 * NullPointerException when an event arrives.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to FileCopyDialog.onRun.
 */
class FileCopyRunListener implements ActionListener
{
    private final FileCopyDialog owner;

    FileCopyRunListener(FileCopyDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onRun(e);
    }
}
