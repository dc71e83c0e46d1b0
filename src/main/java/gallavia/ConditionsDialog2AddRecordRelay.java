/*
 * Holds the ConditionsDialog2 given at construction and, on each action event, passes it with the
 * event to the static ConditionsDialog2.addRecord for handling.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to ConditionsDialog2.addRecord.
 */
class ConditionsDialog2AddRecordRelay implements ActionListener
{
    private final ConditionsDialog2 owner;

    ConditionsDialog2AddRecordRelay(ConditionsDialog2 d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        ConditionsDialog2.addRecord(owner, e);
    }
}
