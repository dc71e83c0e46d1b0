/*
 * Action listener tied to one FileSaveDialog at construction; each event is handed on unchanged,
 * and the listener keeps no other state at all.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to FileSaveDialog.onCancel.
 */
class QuaternaryRelay2 implements ActionListener
{
    private final FileSaveDialog owner;

    QuaternaryRelay2(FileSaveDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onCancel(e);
    }
}
