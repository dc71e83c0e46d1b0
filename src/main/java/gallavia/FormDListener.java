/*
 * Passes each action event, unchanged, to the path handler of one ScanDialog, with no logic here.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FormDListener implements ActionListener {
    private final ScanDialog dialog;
    
    FormDListener(ScanDialog dialog) {
        this.dialog = dialog;
    }
    
    public void actionPerformed(ActionEvent evt) {
        dialog.onPathAction(evt);
    }
}
