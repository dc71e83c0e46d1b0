/*
 * Passes each action event to the file entry dialog's onRefreshAction method and adds no behaviour
 * or state of its own.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FileEntryDialogViewAction implements ActionListener {
    private final FileEntryDialog target;
    FileEntryDialogViewAction(FileEntryDialog target) { this.target = target; }
    public void actionPerformed(ActionEvent e) { target.onRefreshAction(e); }
}
