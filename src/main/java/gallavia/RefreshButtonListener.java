/*
 * Relays each action event unchanged to the main frame's onOpenStats handler, bound to one frame
 * at construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshButtonListener implements ActionListener {
	private final MainFrame owner;

	RefreshButtonListener(MainFrame owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.onOpenStats(e);
	}
}
