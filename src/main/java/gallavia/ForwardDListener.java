/*
 * Sends each action event, with the dialog captured at construction, to the static
 * TransferDialog.forwardCancelAction rather than calling an instance method.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardDListener implements ActionListener {
    private final TransferDialog dialog;
    
    ForwardDListener(TransferDialog dialog) {
        this.dialog = dialog;
    }
    
    public void actionPerformed(ActionEvent evt) {
        TransferDialog.forwardCancelAction(dialog, evt);
    }
}
