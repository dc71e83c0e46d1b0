/*
 * Sends each action event to MainFrame.onOpenPeriods, the same handler PasteItemListener calls, so
 * both sources behave alike.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PasteButtonListener implements ActionListener {
	private final MainFrame owner;

	PasteButtonListener(MainFrame owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.onOpenPeriods(e);
	}
}
