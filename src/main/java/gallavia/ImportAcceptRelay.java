/*
 * Binds one import dialog at construction and calls its onAccept for every action event, passing
 * the event along unmodified.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to ImportDialog.onAccept.
 */
class ImportAcceptRelay implements ActionListener
{
    private final ImportDialog owner;

    ImportAcceptRelay(ImportDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onAccept(e);
    }
}
