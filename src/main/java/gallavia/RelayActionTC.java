/*
 * Forwards every action event, unchanged, to cancelar_actionPerformed on the NewFileDialog given
 * at construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RelayActionTC implements ActionListener {
    private final NewFileDialog dialog;
    RelayActionTC(NewFileDialog dialog) { this.dialog = dialog; }
    public void actionPerformed(ActionEvent e) { dialog.cancelar_actionPerformed(e); }
}
