/*
 * Action listener tied to one ZoomPanel at construction; each event is handed on unchanged, and
 * the listener keeps no other state.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to ZoomPanel.printReport.
 */
class PrintAction implements ActionListener
{
    private final ZoomPanel owner;

    PrintAction(ZoomPanel d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.printReport(e);
    }
}
