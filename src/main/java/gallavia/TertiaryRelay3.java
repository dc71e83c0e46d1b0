/*
 * Binds one PatternPickerDialog, given at construction, as the receiver of every action event; no
 * other state is held.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to PatternPickerDialog.onClearAndAccept.
 */
class TertiaryRelay3 implements ActionListener
{
    /**
     * Final, so the relay stays tied to one dialog for its lifetime, whatever events arrive.
     */
    private final PatternPickerDialog owner;

    TertiaryRelay3(PatternPickerDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onClearAndAccept(e);
    }
}
