/*
 * Forwards every action event, unchanged, to nextEntry on the ConditionDialog4 given at
 * construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RelayActionTableE implements ActionListener {
    private final ConditionDialog4 dialog;
    RelayActionTableE(ConditionDialog4 dialog) { this.dialog = dialog; }
    public void actionPerformed(ActionEvent e) { dialog.nextEntry(e); }
}
