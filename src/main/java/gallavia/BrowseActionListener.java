/*
 * Keeps the FileCheckDialog passed in and hands it every ActionEvent as received; the reference is
 * set once in the constructor and not reassigned here.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to FileCheckDialog.onBrowse.
 */
class BrowseActionListener implements ActionListener
{
    private FileCheckDialog owner;

    BrowseActionListener(FileCheckDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onBrowse(e);
    }
}
