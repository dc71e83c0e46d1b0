/*
 * Passes every action event unchanged and directly to MainFrame.onQuit, the same handler
 * ExitItemListener calls, with no state of its own.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExitButtonListener implements ActionListener {
	private final MainFrame owner;

	ExitButtonListener(MainFrame owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.onQuit(e);
	}
}
