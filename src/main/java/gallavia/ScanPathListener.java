package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ScanPathListener implements ActionListener {
    private final ScanDialog dialog;
    
    ScanPathListener(ScanDialog dialog) {
        this.dialog = dialog;
    }
    
    public void actionPerformed(ActionEvent evt) {
        dialog.onPathAction(evt);
    }
}
