/*
 * Forwards every action event, unchanged, to save on the ConditionDialog4 given at construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RelayActionTableC implements ActionListener {
    private final ConditionDialog4 dialog;
    RelayActionTableC(ConditionDialog4 dialog) { this.dialog = dialog; }
    public void actionPerformed(ActionEvent e) { dialog.save(e); }
}
