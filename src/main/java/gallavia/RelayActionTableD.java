/*
 * Forwards every action event, unchanged, to clearAll on the ConditionDialog4 given at
 * construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RelayActionTableD implements ActionListener {
    private final ConditionDialog4 dialog;
    RelayActionTableD(ConditionDialog4 dialog) { this.dialog = dialog; }
    public void actionPerformed(ActionEvent e) { dialog.clearAll(e); }
}
