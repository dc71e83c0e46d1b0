package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionRelayC implements ActionListener{

	private final QuinielaImportDialog parent;

	ActionRelayC(QuinielaImportDialog parent) {
		this.parent = parent;
	}

	public void actionPerformed(ActionEvent e) {
		parent.onStartAction(e);
	}

}
