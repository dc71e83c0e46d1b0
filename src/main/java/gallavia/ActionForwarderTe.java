/*
 * Forwards every action event it receives to GameDialog.onOk on the dialog given at construction,
 * passing the event unchanged.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarderTe implements ActionListener {
    private final GameDialog target;
    ActionForwarderTe(GameDialog target) { this.target = target; }
    public void actionPerformed(ActionEvent e) { target.onOk(e); }
}
