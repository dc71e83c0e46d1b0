/*
 * Sends each action event to MainFrame.onOpenNew, the same handler that OpenNewItemListener calls,
 * so both sources open alike.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewButtonListener implements ActionListener {
	private final MainFrame owner;

	NewButtonListener(MainFrame owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.onOpenNew(e);
	}
}
