/*
 * Forwards every action event, unchanged, to acercaDe_actionPerformed on the NewFileDialog given
 * at construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RelayActionTD implements ActionListener {
    private final NewFileDialog dialog;
    RelayActionTD(NewFileDialog dialog) { this.dialog = dialog; }
    public void actionPerformed(ActionEvent e) { dialog.acercaDe_actionPerformed(e); }
}
