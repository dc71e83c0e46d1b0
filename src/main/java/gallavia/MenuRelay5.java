/*
 * The dialog reference is final, so one relay serves a single RecordSearchDialog for its whole
 * life, and each event reaches onInfo exactly as received.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to RecordSearchDialog.onInfo.
 */
class MenuRelay5 implements ActionListener
{
    private final RecordSearchDialog owner;

    MenuRelay5(RecordSearchDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onInfo(e);
    }
}
