/*
 * Forwards each action event to RecordDialog3.closeAction on the dialog passed to the constructor,
 * which is its only state.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExportActionListener
    implements ActionListener
{

    private final RecordDialog3 target;

    ExportActionListener(RecordDialog3 adaptee)
    {
        target = adaptee;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        target.closeAction(actionevent);
    }
}
