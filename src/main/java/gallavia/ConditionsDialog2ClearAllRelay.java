/*
 * Holds the ConditionsDialog2 given at construction and, on each action event, passes it with the
 * event to the static ConditionsDialog2.clearAll for handling.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to ConditionsDialog2.clearAll.
 */
class ConditionsDialog2ClearAllRelay implements ActionListener
{
    private final ConditionsDialog2 owner;

    ConditionsDialog2ClearAllRelay(ConditionsDialog2 d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        ConditionsDialog2.clearAll(owner, e);
    }
}
