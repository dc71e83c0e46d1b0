package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TransferCancelListener implements ActionListener {
    private final TransferDialog dialog;
    
    TransferCancelListener(TransferDialog dialog) {
        this.dialog = dialog;
    }
    
    public void actionPerformed(ActionEvent evt) {
        TransferDialog.forwardCancelAction(dialog, evt);
    }
}
