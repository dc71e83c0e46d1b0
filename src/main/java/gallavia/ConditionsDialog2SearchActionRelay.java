/*
 * Holds the ConditionsDialog2 given at construction and, on each action event, calls that dialog's
 * instance method onSearch with the event unchanged.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to ConditionsDialog2.onSearch.
 */
class ConditionsDialog2SearchActionRelay implements ActionListener
{
    private ConditionsDialog2 owner;

    ConditionsDialog2SearchActionRelay(ConditionsDialog2 d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onSearch(e);
    }
}
