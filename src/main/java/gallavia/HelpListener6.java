/*
 * Keeps a final reference to one range selection dialog and, on each action, calls its clearFields
 * with the triggering event.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to RangeSelectionDialog.clearFields.
 */
class HelpListener6 implements ActionListener
{
    private final RangeSelectionDialog owner;

    HelpListener6(RangeSelectionDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.clearFields(e);
    }
}
