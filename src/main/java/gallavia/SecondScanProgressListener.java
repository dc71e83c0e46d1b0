package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SecondScanProgressListener implements ActionListener {
	private final ScanDialog2 dialog;
	
	SecondScanProgressListener(ScanDialog2 dialog) {
		this.dialog = dialog;
	}	

	public void actionPerformed(ActionEvent evt) {
    	ScanDialog2.forwardUpdateProgress(dialog);
	}
}
