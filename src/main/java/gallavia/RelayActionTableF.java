/*
 * Forwards every action event, unchanged, to removeCurrentRow on the ConditionDialog4 given at
 * construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RelayActionTableF implements ActionListener {
    private final ConditionDialog4 dialog;
    RelayActionTableF(ConditionDialog4 dialog) { this.dialog = dialog; }
    public void actionPerformed(ActionEvent e) { dialog.removeCurrentRow(e); }
}
