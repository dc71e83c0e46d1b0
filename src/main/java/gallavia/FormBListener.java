/*
 * Passes each action event, unchanged, to the help handler of one ScanDialog, with no logic here.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FormBListener implements ActionListener {
    private final ScanDialog dialog;
    
    FormBListener(ScanDialog dialog) {
        this.dialog = dialog;
    }
    
    public void actionPerformed(ActionEvent evt) {
        dialog.onHelp(evt);
    }
}
