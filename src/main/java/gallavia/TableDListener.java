/*
 * Passes each action event unchanged to showHelp of the ScanDialog2 it was built with, and keeps
 * no other state.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TableDListener implements ActionListener {
	private final ScanDialog2 dialog;
	
	TableDListener(ScanDialog2 dialog) {
		this.dialog = dialog;
	}

    public void actionPerformed(ActionEvent evt) {
      dialog.showHelp(evt);
    }
}
