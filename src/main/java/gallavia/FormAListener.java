/*
 * Passes each action event, unchanged, to the start handler of one ScanDialog, with no logic here.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FormAListener implements ActionListener {
    private final ScanDialog dialog;
    
    FormAListener(ScanDialog dialog) {
        this.dialog = dialog;
    }
    
    public void actionPerformed(ActionEvent evt) {
        dialog.onStart(evt);
    }
}
