package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that calls ScanDialog3.refreshProgress on every action event.
 */
class BokRelay5 implements ActionListener
{
    private final ScanDialog3 owner;

    BokRelay5(ScanDialog3 d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        ScanDialog3.refreshProgress(owner);
    }
}
