/*
 * Forwards every action event it receives to onConfirm of the ActivationDialog passed to its
 * constructor.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionRelayA implements ActionListener {

	private ActivationDialog parent;

	ActionRelayA(ActivationDialog parent) {
		this.parent = parent;
	}

	public void actionPerformed(ActionEvent e) {
		parent.onConfirm(e);
	}

}
