/*
 * Forwards every action event, unchanged, to Browse_actionPerformed on the NewFileDialog given at
 * construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RelayActionTE implements ActionListener {
    private final NewFileDialog dialog;
    RelayActionTE(NewFileDialog dialog) { this.dialog = dialog; }
    public void actionPerformed(ActionEvent e) { dialog.Browse_actionPerformed(e); }
}
