/*
 * Forwards every action event, unchanged, to onIgnoredG on the PredictionDialog2 given at
 * construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RelayActionG implements ActionListener {
    private final PredictionDialog2 dialog;
    RelayActionG(PredictionDialog2 dialog) { this.dialog = dialog; }
    public void actionPerformed(ActionEvent e) { dialog.onIgnoredG(e); }
}
