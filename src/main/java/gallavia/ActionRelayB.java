/*
 * Listener that hands each action event straight to onConfirm of the MultiFieldActivationDialog
 * given to its constructor.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionRelayB implements ActionListener{

	private MultiFieldActivationDialog parent;

	ActionRelayB(MultiFieldActivationDialog parent) {
		this.parent = parent;
	}

	public void actionPerformed(ActionEvent e) {
		parent.onConfirm(e);
	}

}
