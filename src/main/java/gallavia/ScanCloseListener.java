package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ScanCloseListener implements ActionListener {
    private final ScanDialog dialog;
    
    ScanCloseListener(ScanDialog dialog) {
        this.dialog = dialog;
    }
    
    public void actionPerformed(ActionEvent evt) {
        dialog.onCloseButton(evt);
    }
}
