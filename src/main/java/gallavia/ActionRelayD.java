package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionRelayD implements ActionListener {

	private final QuinielaImportDialog parent;

	ActionRelayD(QuinielaImportDialog parent) {
		this.parent = parent;
	}

	public void actionPerformed(ActionEvent e) {
		parent.onCancel(e);
	}

}
