/*
 * Passes each action event, unchanged and unfiltered, to the conditions dialog's third-button
 * handler.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to ConditionsDialog3.onThirdClick.
 */
class SettingsPanelRelayCAlt implements ActionListener
{
    /**
     * Set once at construction, so this relay always targets the same dialog instance.
     */
    private final ConditionsDialog3 owner;

    SettingsPanelRelayCAlt(ConditionsDialog3 d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onThirdClick(e);
    }
}
