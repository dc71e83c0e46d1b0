/*
 * Forwards every action event, unchanged, to onIgnoredH on the PredictionDialog2 given at
 * construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RelayActionH implements ActionListener {
    private final PredictionDialog2 dialog;
    RelayActionH(PredictionDialog2 dialog) { this.dialog = dialog; }
    public void actionPerformed(ActionEvent e) { dialog.onIgnoredH(e); }
}
