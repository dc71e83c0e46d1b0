package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ScanStartListener implements ActionListener {
    private final ScanDialog dialog;
    
    ScanStartListener(ScanDialog dialog) {
        this.dialog = dialog;
    }
    
    public void actionPerformed(ActionEvent evt) {
        dialog.onStart(evt);
    }
}
