/*
 * Relays each action event, unchanged, to the dialog's onVerifyAction; the dialog is fixed when
 * the listener is built.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardAListener implements ActionListener {
	private final TransferDialog dialog;
	
	ForwardAListener(TransferDialog dialog) {
		this.dialog = dialog;
	}

    public void actionPerformed(ActionEvent evt) {
      dialog.onVerifyAction(evt);
    }/*</method>*/
}/*</class>*/
