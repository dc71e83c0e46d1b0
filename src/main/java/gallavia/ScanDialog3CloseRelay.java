package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to ScanDialog3.onCloseAction.
 */
class ScanDialog3CloseRelay implements ActionListener
{
    private final ScanDialog3 owner;

    ScanDialog3CloseRelay(ScanDialog3 d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onCloseAction(e);
    }
}
