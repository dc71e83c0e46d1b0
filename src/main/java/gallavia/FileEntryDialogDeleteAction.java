/*
 * Relays each action event to the file entry dialog's onDeleteAction method, with no checks or
 * state of its own.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FileEntryDialogDeleteAction implements ActionListener {
    private final FileEntryDialog target;
    FileEntryDialogDeleteAction(FileEntryDialog target) { this.target = target; }
    public void actionPerformed(ActionEvent e) { target.onDeleteAction(e); }
}
