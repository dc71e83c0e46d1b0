/*
 * Passes each action event to the file entry dialog's onCancelAction method, keeping only a final
 * reference to that dialog.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FileEntryDialogCancelEditAction implements ActionListener {
    private final FileEntryDialog target;
    FileEntryDialogCancelEditAction(FileEntryDialog target) { this.target = target; }
    public void actionPerformed(ActionEvent e) { target.onCancelAction(e); }
}
