/*
 * Hands each action event to the dialog's onCloseAction; the listener keeps no state beyond the
 * dialog given to its constructor.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardCListener implements ActionListener {
    private final TransferDialog dialog;
    
    ForwardCListener(TransferDialog dialog) {
        this.dialog = dialog;
    }
    
    public void actionPerformed(ActionEvent evt) {
        dialog.onCloseAction(evt);
    }
}
