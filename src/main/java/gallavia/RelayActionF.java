/*
 * Forwards every action event, unchanged, to onIgnoredF on the PredictionDialog2 given at
 * construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RelayActionF implements ActionListener {
    private final PredictionDialog2 dialog;
    RelayActionF(PredictionDialog2 dialog) { this.dialog = dialog; }
    public void actionPerformed(ActionEvent e) { dialog.onIgnoredF(e); }
}
