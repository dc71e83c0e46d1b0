package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionRelayE2 implements ActionListener {

	private final QuinielaImportDialog parent;

	ActionRelayE2(QuinielaImportDialog parent) {
		this.parent = parent;
	}

	public void actionPerformed(ActionEvent e) {
		parent.onHelp(e);
	}

}
