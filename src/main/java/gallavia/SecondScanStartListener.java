package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SecondScanStartListener implements ActionListener {
	private final ScanDialog2 dialog;
	
	SecondScanStartListener(ScanDialog2 dialog) {
		this.dialog = dialog;
	}

    public void actionPerformed(ActionEvent evt) {
      dialog.startScan(evt);
    }
}
