package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TransferHelpListener implements ActionListener {
    private final TransferDialog dialog;
    
    TransferHelpListener(TransferDialog dialog) {
        this.dialog = dialog;
    }
    
    public void actionPerformed(ActionEvent evt) {
        dialog.onHelpAction(evt);
    }
}
