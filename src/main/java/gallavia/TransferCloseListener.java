package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TransferCloseListener implements ActionListener {
    private final TransferDialog dialog;
    
    TransferCloseListener(TransferDialog dialog) {
        this.dialog = dialog;
    }
    
    public void actionPerformed(ActionEvent evt) {
        dialog.onCloseAction(evt);
    }
}
