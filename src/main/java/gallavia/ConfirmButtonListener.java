/*
 * Relays each action event unchanged to the FileManagerDialog's onHelp handler; the dialog
 * reference set at construction is its only state.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfirmButtonListener implements ActionListener {
    private final FileManagerDialog dialog;
    ConfirmButtonListener(FileManagerDialog dialog) { this.dialog = dialog; }
    public void actionPerformed(ActionEvent e) { dialog.onHelp(e); }
}
