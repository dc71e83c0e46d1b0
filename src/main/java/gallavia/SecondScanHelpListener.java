package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SecondScanHelpListener implements ActionListener {
	private final ScanDialog2 dialog;
	
	SecondScanHelpListener(ScanDialog2 dialog) {
		this.dialog = dialog;
	}

    public void actionPerformed(ActionEvent evt) {
      dialog.showHelp(evt);
    }
}
