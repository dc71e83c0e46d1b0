/*
 * Passes each action event, unchanged and unfiltered, to the conditions dialog's fifth-button
 * handler.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to ConditionsDialog3.onFifthClick.
 */
class SettingsPanelRelayEAlt implements ActionListener
{
    /**
     * Set once at construction, so this relay always targets the same dialog instance.
     */
    private final ConditionsDialog3 owner;

    SettingsPanelRelayEAlt(ConditionsDialog3 d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onFifthClick(e);
    }
}
