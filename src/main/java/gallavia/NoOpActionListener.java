/*
 * Accepts action events and does nothing with them, so its component triggers no behaviour.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NoOpActionListener implements ActionListener {
    private final ConditionDialog4 dialog;
    NoOpActionListener(ConditionDialog4 dialog) { this.dialog = dialog; }
    public void actionPerformed(ActionEvent e) {}
}
