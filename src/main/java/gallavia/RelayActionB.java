/*
 * Forwards every action event, unchanged, to onAccept on the PredictionDialog2 given at
 * construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RelayActionB implements ActionListener {
    private final PredictionDialog2 dialog;
    RelayActionB(PredictionDialog2 dialog) { this.dialog = dialog; }
    public void actionPerformed(ActionEvent e) { dialog.onAccept(e); }
}
