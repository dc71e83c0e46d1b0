/*
 * Passes each action event unchanged to onLoad of the ScanDialog2 it was built with, and keeps no
 * other state.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TableAListener implements ActionListener {
	private final ScanDialog2 dialog;
	
	TableAListener(ScanDialog2 dialog) {
		this.dialog = dialog;
	}

    public void actionPerformed(ActionEvent evt) {
      dialog.onLoad(evt);
    }
}
