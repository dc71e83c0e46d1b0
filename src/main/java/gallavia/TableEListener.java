/*
 * On each action event, calls the static ScanDialog2.forwardUpdateProgress with the held dialog;
 * the event itself is not passed on.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TableEListener implements ActionListener {
	private final ScanDialog2 dialog;
	
	TableEListener(ScanDialog2 dialog) {
		this.dialog = dialog;
	}	

	public void actionPerformed(ActionEvent evt) {
    	ScanDialog2.forwardUpdateProgress(dialog);
	}
}
