/*
 * Action listener tied to one FileSaveDialog at construction; each event is handed on unchanged,
 * and the listener keeps no other state.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to FileSaveDialog.onHelp.
 */
class QuaternaryRelay3 implements ActionListener
{
    private final FileSaveDialog owner;

    QuaternaryRelay3(FileSaveDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onHelp(e);
    }
}
