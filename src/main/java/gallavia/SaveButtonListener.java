/*
 * Relays each action event unchanged to the main frame's onOpenBalance handler, bound to one frame
 * at construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveButtonListener implements ActionListener {
	private final MainFrame owner;

	SaveButtonListener(MainFrame owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.onOpenBalance(e);
	}
}
