/*
 * On each action event, calls the static ScanDialog.forwardProgressUpdate with its dialog.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FormEListener implements ActionListener {
    private final ScanDialog dialog;
    
    FormEListener(ScanDialog dialog) {
        this.dialog = dialog;
    }
    
    public void actionPerformed(ActionEvent evt) {
        // The event itself is dropped, so the update sees only the dialog.
        ScanDialog.forwardProgressUpdate(dialog);
    }
}
