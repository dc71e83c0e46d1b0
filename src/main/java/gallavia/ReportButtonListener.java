/*
 * Relays each action event unchanged to the main frame's onReport handler, bound to one frame at
 * construction.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReportButtonListener implements ActionListener {
	private final MainFrame owner;

	ReportButtonListener(MainFrame owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.onReport(e);
	}
}
