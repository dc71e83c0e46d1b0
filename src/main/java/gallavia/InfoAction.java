/*
 * Keeps the zoom panel given at construction and, on each action event, calls its showInfoDialog
 * with that event.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to ZoomPanel.showInfoDialog.
 */
class InfoAction implements ActionListener
{
    private final ZoomPanel owner;

    InfoAction(ZoomPanel d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.showInfoDialog(e);
    }
}
