/*
 * Holds one FileSelectDialog2 fixed at construction and passes each action event, unchanged, to
 * its method c, with no logic of its own.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to FileSelectDialog2.c.
 */
class FileSelectDialog2_cancelButton_actionAdapter implements ActionListener
{
    private final FileSelectDialog2 owner;

    FileSelectDialog2_cancelButton_actionAdapter(FileSelectDialog2 d)
    {
        // A null dialog is only noticed when an event arrives.
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.c(e);
    }
}
