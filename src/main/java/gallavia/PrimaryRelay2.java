/*
 * Adapter that lets a SavedGameDialog receive action events; the dialog is bound once in the
 * constructor and held in a final field.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to SavedGameDialog.handleConfirm.
 */
class PrimaryRelay2 implements ActionListener
{
    private final SavedGameDialog owner;

    PrimaryRelay2(SavedGameDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.handleConfirm(e);
    }
}
