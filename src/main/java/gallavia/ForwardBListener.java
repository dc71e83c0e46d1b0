/*
 * Passes every action event straight to the dialog's onStartAction, using the one dialog reference
 * set at construction and never replaced.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardBListener implements ActionListener {
    private final TransferDialog dialog;
    
    ForwardBListener(TransferDialog dialog) {
        this.dialog = dialog;
    }//</method>
    
    public void actionPerformed(ActionEvent evt) {
        dialog.onStartAction(evt);
    }//</method>
}//</class>
