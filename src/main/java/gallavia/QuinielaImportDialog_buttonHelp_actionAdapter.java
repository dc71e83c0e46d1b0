/*
 * Sends each action event unchanged to the import dialog's buttonHelp method, with the dialog
 * fixed at construction in a final field.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class QuinielaImportDialog_buttonHelp_actionAdapter implements ActionListener {

	private final QuinielaImportDialog parent;

	QuinielaImportDialog_buttonHelp_actionAdapter(QuinielaImportDialog parent) {
		this.parent = parent;
	}

	public void actionPerformed(ActionEvent e) {
		parent.buttonHelp(e);
	}

}
