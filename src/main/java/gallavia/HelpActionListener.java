/*
 * Forwards each action event to RecordDialog3.linkAction on the dialog passed to the constructor,
 * which is its only state.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HelpActionListener
    implements ActionListener
{

    private final RecordDialog3 target;

    HelpActionListener(RecordDialog3 adaptee)
    {
        target = adaptee;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        target.linkAction(actionevent);
    }
}
