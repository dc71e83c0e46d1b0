/*
 * Passes each action event unchanged to the owning MainFrame's onOpenBudget handler, as
 * PrintItemListener also does.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintButtonListener implements ActionListener {
	private final MainFrame owner;

	PrintButtonListener(MainFrame owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.onOpenBudget(e);
	}
}
