/*
 * Forwards every action event, unchanged, to onHelp on the PredictionDialog2 given at
 * construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RelayActionC implements ActionListener {
    private final PredictionDialog2 dialog;
    RelayActionC(PredictionDialog2 dialog) { this.dialog = dialog; }
    public void actionPerformed(ActionEvent e) { dialog.onHelp(e); }
}
