/*
 * Forwards every action event, unchanged, to onCancel on the FileManagerDialog given at
 * construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RelayActionPB implements ActionListener {
    private final FileManagerDialog dialog;
    RelayActionPB(FileManagerDialog dialog) { this.dialog = dialog; }
    public void actionPerformed(ActionEvent e) { dialog.onCancel(e); }
}
