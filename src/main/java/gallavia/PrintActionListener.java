/*
 * Forwards each action event to RecordDialog3.exitAction on the dialog passed to the constructor,
 * which is its only state.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintActionListener
    implements ActionListener
{

    private final RecordDialog3 target;

    PrintActionListener(RecordDialog3 adaptee)
    {
        target = adaptee;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        target.exitAction(actionevent);
    }
}
