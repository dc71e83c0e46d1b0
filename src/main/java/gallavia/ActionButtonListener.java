/*
 * Sends each action event to onOpenSelected of the FileManagerDialog passed to the constructor,
 * with no checks of its own.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionButtonListener implements ActionListener {
    private final FileManagerDialog dialog;
    ActionButtonListener(FileManagerDialog dialog) { this.dialog = dialog; }
    public void actionPerformed(ActionEvent e) { dialog.onOpenSelected(e); }
}
