/*
 * Targets an info dialog rather than the import dialog: each action event is handed, unchanged, to
 * that dialog's onClose.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to InfoDialog.onClose.
 */
class ImportPanelRelayA implements ActionListener
{
    private final InfoDialog owner;

    ImportPanelRelayA(InfoDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onClose(e);
    }
}
