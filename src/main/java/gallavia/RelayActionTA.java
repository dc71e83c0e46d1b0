/*
 * Forwards every action event, unchanged, to aceptar_actionPerformed on the NewFileDialog given at
 * construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RelayActionTA implements ActionListener {
    private final NewFileDialog dialog;
    RelayActionTA(NewFileDialog dialog) { this.dialog = dialog; }
    public void actionPerformed(ActionEvent e) { dialog.aceptar_actionPerformed(e); }
}
