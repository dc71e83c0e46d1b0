/*
 * Forwards every action event, unchanged, to close on the ConditionDialog4 given at construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RelayActionTableA implements ActionListener {
    private final ConditionDialog4 dialog;
    RelayActionTableA(ConditionDialog4 dialog) { this.dialog = dialog; }
    public void actionPerformed(ActionEvent e) { dialog.close(e); }
}
