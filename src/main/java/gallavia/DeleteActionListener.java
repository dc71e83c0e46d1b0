/*
 * Forwards each action event to RecordDialog3.clearAllAction on the dialog passed to the
 * constructor, which is its only state.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteActionListener
    implements ActionListener
{

    private final RecordDialog3 target;

    DeleteActionListener(RecordDialog3 adaptee)
    {
        target = adaptee;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        target.clearAllAction(actionevent);
    }
}
