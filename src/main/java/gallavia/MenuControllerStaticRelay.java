package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Timer listener that asks FileCopyDialog2 to refresh its progress on every tick.
 */
class MenuControllerStaticRelay implements ActionListener
{
    private final FileCopyDialog2 owner;

    MenuControllerStaticRelay(FileCopyDialog2 d)
    {
        owner = d;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        FileCopyDialog2.refreshProgress(owner);
    }
}
