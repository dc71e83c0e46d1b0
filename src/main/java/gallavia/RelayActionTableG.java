/*
 * Forwards every action event, unchanged, to deleteEntry on the ConditionDialog4 given at
 * construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RelayActionTableG implements ActionListener {
    private final ConditionDialog4 dialog;
    RelayActionTableG(ConditionDialog4 dialog) { this.dialog = dialog; }
    public void actionPerformed(ActionEvent e) { dialog.deleteEntry(e); }
}
