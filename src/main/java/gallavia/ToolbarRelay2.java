/*
 * Binds one CopyTableDialog, given at construction, as the receiver of every action event; no
 * other state is held.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to CopyTableDialog.onCancelAction.
 */
class ToolbarRelay2 implements ActionListener
{
    /**
     * Final, so the relay stays tied to one dialog for its lifetime.
     */
    private final CopyTableDialog owner;

    ToolbarRelay2(CopyTableDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.onCancelAction(e);
    }
}
