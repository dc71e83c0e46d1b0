/*
 * Sends each action event, with the stored dialog, to the static TransferDialog.forwardStartAction
 * instead of to an instance handler on the dialog.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardFListener implements ActionListener {
    private final TransferDialog dialog;
    
    ForwardFListener(TransferDialog dialog) {
        this.dialog = dialog;
    }
    
    public void actionPerformed(ActionEvent evt) {
        TransferDialog.forwardStartAction(dialog, evt);
    }
}
