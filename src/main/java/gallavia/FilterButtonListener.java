/*
 * Passes each action event to MainFrame.onOpenFilter, the same handler FilterItemTwoListener
 * calls.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FilterButtonListener implements ActionListener {
	private final MainFrame owner;

	FilterButtonListener(MainFrame owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// No state or checks here.
		owner.onOpenFilter(e);
	}
}
