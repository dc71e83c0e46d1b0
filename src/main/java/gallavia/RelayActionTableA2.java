/*
 * Forwards every action event, unchanged, to loadDefaults on the ConditionDialog4 given at
 * construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RelayActionTableA2 implements ActionListener {
    private final ConditionDialog4 dialog;
    RelayActionTableA2(ConditionDialog4 dialog) { this.dialog = dialog; }
    public void actionPerformed(ActionEvent e) { dialog.loadDefaults(e); }
}
