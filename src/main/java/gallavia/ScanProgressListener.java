package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ScanProgressListener implements ActionListener {
    private final ScanDialog dialog;
    
    ScanProgressListener(ScanDialog dialog) {
        this.dialog = dialog;
    }
    
    public void actionPerformed(ActionEvent evt) {
        ScanDialog.forwardProgressUpdate(dialog);
    }
}
