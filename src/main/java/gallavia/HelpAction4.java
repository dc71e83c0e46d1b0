/*
 * Keeps the panel passed to its constructor and, for every action event, calls that panel's
 * showNotice with the event as given.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to ZoomPanel.showNotice.
 */
class HelpAction4 implements ActionListener
{
    private final ZoomPanel owner;

    HelpAction4(ZoomPanel d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.showNotice(e);
    }
}
