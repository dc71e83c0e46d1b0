package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TransferStartListener implements ActionListener {
    private final TransferDialog dialog;
    
    TransferStartListener(TransferDialog dialog) {
        this.dialog = dialog;
    }//</method>
    
    public void actionPerformed(ActionEvent evt) {
        dialog.onStartAction(evt);
    }//</method>
}//</class>
