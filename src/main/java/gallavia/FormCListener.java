/*
 * Passes each action event, unchanged, to the close-button handler of one ScanDialog, with no
 * logic here.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FormCListener implements ActionListener {
    private final ScanDialog dialog;
    
    FormCListener(ScanDialog dialog) {
        this.dialog = dialog;
    }
    
    public void actionPerformed(ActionEvent evt) {
        dialog.onCloseButton(evt);
    }
}
