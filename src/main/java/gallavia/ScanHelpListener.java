package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ScanHelpListener implements ActionListener {
    private final ScanDialog dialog;
    
    ScanHelpListener(ScanDialog dialog) {
        this.dialog = dialog;
    }
    
    public void actionPerformed(ActionEvent evt) {
        dialog.onHelp(evt);
    }
}
