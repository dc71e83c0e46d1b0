/*
 * On each action event calls the static TransferDialog.forwardProgressUpdate with the stored
 * dialog; the event itself is dropped, not passed on.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardGListener implements ActionListener {
	private final TransferDialog dialog;
	
	ForwardGListener(TransferDialog dialog) {
		this.dialog = dialog;
	}	

	public void actionPerformed(ActionEvent evt) {
		TransferDialog.forwardProgressUpdate(dialog);
    }
}
