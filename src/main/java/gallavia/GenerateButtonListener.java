/*
 * Holds one dialog in a final field set at construction and relays each button action to its
 * onGenerate handler without checks or changes.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to BetEntryDialog.onGenerate.
 */
class GenerateButtonListener implements ActionListener
{
    private final BetEntryDialog owner;

    GenerateButtonListener(BetEntryDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onGenerate(e);
    }
}
