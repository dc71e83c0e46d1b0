/*
 * On each action, calls the frame's static runOpenRecord with the frame; the event is not passed
 * on.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RunOpenRecordAction implements ActionListener {
	private final MainFrame owner;

	RunOpenRecordAction(MainFrame owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		MainFrame.runOpenRecord(owner);
	}
}
