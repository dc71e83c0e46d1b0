/*
 * Forwards every action event unchanged to the dialog's onHelpAction, using the single dialog
 * supplied when the listener was created.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardEListener implements ActionListener {
    private final TransferDialog dialog;
    
    ForwardEListener(TransferDialog dialog) {
        this.dialog = dialog;
    }
    
    public void actionPerformed(ActionEvent evt) {
        dialog.onHelpAction(evt);
    }
}
