package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes help actions to the grid selection dialog's help opener.
 */
class ActionForwarderUm implements ActionListener {
    private final GridSelectionDialog target;
    ActionForwarderUm(GridSelectionDialog target) { this.target = target; }
    public void actionPerformed(ActionEvent e) { target.openHelp(e); }
}
