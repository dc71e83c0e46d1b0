package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes reset actions to the grid selection dialog's reset handler.
 */
class ActionForwarderUl implements ActionListener {
    private final GridSelectionDialog target;
    ActionForwarderUl(GridSelectionDialog target) { this.target = target; }
    public void actionPerformed(ActionEvent e) { target.onReset(e); }
}
