/*
 * Forwards every action event, unchanged, to handleConfirm on the SavedGameDialog given at
 * construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RelayActionUA implements ActionListener {
    private final SavedGameDialog dialog;
    RelayActionUA(SavedGameDialog dialog) { this.dialog = dialog; }
    public void actionPerformed(ActionEvent e) { dialog.handleConfirm(e); }
}
