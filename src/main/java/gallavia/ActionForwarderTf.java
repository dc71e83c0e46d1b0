/*
 * Forwards every action event it receives to GameDialog.onCancel on the dialog given at
 * construction, passing the event unchanged.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarderTf implements ActionListener {
    private final GameDialog target;
    ActionForwarderTf(GameDialog target) { this.target = target; }
    public void actionPerformed(ActionEvent e) { target.onCancel(e); }
}
