/*
 * Forwards every action event, unchanged, to ayuda_actionPerformed on the NewFileDialog given at
 * construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RelayActionTB implements ActionListener {
    private final NewFileDialog dialog;
    RelayActionTB(NewFileDialog dialog) { this.dialog = dialog; }
    public void actionPerformed(ActionEvent e) { dialog.ayuda_actionPerformed(e); }
}
