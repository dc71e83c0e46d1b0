/*
 * Forwards each action event to RecordDialog3.saveAction on the dialog passed to the constructor,
 * which is its only state.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshActionListener
    implements ActionListener
{

    private final RecordDialog3 target;

    RefreshActionListener(RecordDialog3 adaptee)
    {
        target = adaptee;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        target.saveAction(actionevent);
    }
}
