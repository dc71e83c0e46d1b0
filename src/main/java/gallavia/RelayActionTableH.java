/*
 * Forwards every action event, unchanged, to openConditions on the ConditionDialog4 given at
 * construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RelayActionTableH implements ActionListener {
    private final ConditionDialog4 dialog;
    RelayActionTableH(ConditionDialog4 dialog) { this.dialog = dialog; }
    public void actionPerformed(ActionEvent e) { dialog.openConditions(e); }
}
