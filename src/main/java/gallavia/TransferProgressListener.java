package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TransferProgressListener implements ActionListener {
	private final TransferDialog dialog;
	
	TransferProgressListener(TransferDialog dialog) {
		this.dialog = dialog;
	}	

	public void actionPerformed(ActionEvent evt) {
		TransferDialog.forwardProgressUpdate(dialog);
    }
}
