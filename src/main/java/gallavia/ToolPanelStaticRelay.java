/*
 * Holds one MatrixDialog and hands it, with each event, to the static MatrixDialog.onClose, which
 * receives the dialog as an argument.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to MatrixDialog.onClose.
 */
class ToolPanelStaticRelay implements ActionListener
{
    /**
     * The dialog is passed explicitly because the handler it reaches is static.
     */
    private final MatrixDialog owner;

    ToolPanelStaticRelay(MatrixDialog d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        MatrixDialog.onClose(owner, e);
    }
}
