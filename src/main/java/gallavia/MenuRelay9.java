/*
 * The dialog reference is final, so one relay serves a single RecordSearchDialog for its whole
 * life, and each event reaches onReload exactly as received.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to RecordSearchDialog.onReload.
 */
class MenuRelay9 implements ActionListener
{
    private final RecordSearchDialog owner;

    MenuRelay9(RecordSearchDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onReload(e);
    }
}
