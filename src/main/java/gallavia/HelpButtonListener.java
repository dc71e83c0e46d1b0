/*
 * Each action event goes unchanged to the owning frame's onOpenSortWindow; the frame is fixed at
 * construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HelpButtonListener implements ActionListener {
	private final MainFrame owner;

	HelpButtonListener(MainFrame owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.onOpenSortWindow(e);
	}
}
