/*
 * Forwards every action event, unchanged, to onDeleteRow on the PredictionDialog2 given at
 * construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RelayActionJ implements ActionListener {
    private final PredictionDialog2 dialog;
    RelayActionJ(PredictionDialog2 dialog) { this.dialog = dialog; }
    public void actionPerformed(ActionEvent e) { dialog.onDeleteRow(e); }
}
