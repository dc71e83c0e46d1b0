/*
 * Passes each action event, unchanged and unfiltered, to the conditions dialog's first-button
 * handler.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to ConditionsDialog3.onFirstClick.
 */
class SettingsPanelRelayAAlt implements ActionListener
{
    /**
     * Set once at construction, so this relay always targets the same dialog instance.
     */
    private final ConditionsDialog3 owner;

    SettingsPanelRelayAAlt(ConditionsDialog3 d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onFirstClick(e);
    }
}
