/*
 * Holds the import dialog it was built with and, on each action, calls that dialog's onConfigure
 * with the same event object.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to ImportDialog.onConfigure.
 */
class ImportConfigRelay implements ActionListener
{
    private final ImportDialog owner;

    ImportConfigRelay(ImportDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onConfigure(e);
    }
}
