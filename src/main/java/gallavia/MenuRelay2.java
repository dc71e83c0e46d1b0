/*
 * The dialog reference is final, so one relay serves a single RecordSearchDialog for its whole
 * life, and each event reaches onClear exactly as received.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to RecordSearchDialog.onClear.
 */
class MenuRelay2 implements ActionListener
{
    private final RecordSearchDialog owner;

    MenuRelay2(RecordSearchDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onClear(e);
    }
}
