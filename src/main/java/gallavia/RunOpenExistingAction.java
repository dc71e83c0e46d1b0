/*
 * Forwards each action event unchanged to the frame's onOpenExisting handler, which does the work.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RunOpenExistingAction implements ActionListener {
	private final MainFrame owner;

	RunOpenExistingAction(MainFrame owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.onOpenExisting(e);
	}
}
