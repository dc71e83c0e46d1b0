/*
 * Keeps the ScanDialog3 it was built with and hands it each ActionEvent as received; it holds no
 * state beyond that reference.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to ScanDialog3.onScanAction.
 */
class BokRelay4 implements ActionListener
{
    private final ScanDialog3 owner;

    BokRelay4(ScanDialog3 d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onScanAction(e);
    }
}
