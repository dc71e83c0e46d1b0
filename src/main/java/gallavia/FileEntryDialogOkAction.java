package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Event bridge classes: action/adjustment forwarders route events to dialog handlers.

class FileEntryDialogOkAction implements ActionListener {
    /**
     * Routes the OK button's action to the file entry dialog, keeping handler logic there.
     */
    private final FileEntryDialog target;
    FileEntryDialogOkAction(FileEntryDialog target) { this.target = target; }
    public void actionPerformed(ActionEvent e) { target.onOkAction(e); }
}
