/*
 * Forwards every action event, unchanged, to onAddRow on the PredictionDialog2 given at
 * construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RelayActionI implements ActionListener {
    private final PredictionDialog2 dialog;
    RelayActionI(PredictionDialog2 dialog) { this.dialog = dialog; }
    public void actionPerformed(ActionEvent e) { dialog.onAddRow(e); }
}
