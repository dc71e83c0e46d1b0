/*
 * Forwards every action event, unchanged, to onIgnoredE on the PredictionDialog2 given at
 * construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RelayActionE implements ActionListener {
    private final PredictionDialog2 dialog;
    RelayActionE(PredictionDialog2 dialog) { this.dialog = dialog; }
    public void actionPerformed(ActionEvent e) { dialog.onIgnoredE(e); }
}
