/*
 * Forwards every action event, unchanged, to onShowKeyHelp on the PredictionDialog2 given at
 * construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RelayActionL implements ActionListener {
    private final PredictionDialog2 dialog;
    RelayActionL(PredictionDialog2 dialog) { this.dialog = dialog; }
    public void actionPerformed(ActionEvent e) { dialog.onShowKeyHelp(e); }
}
