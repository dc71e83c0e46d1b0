/*
 * On each action, calls the frame's static runOpenRecordDetail with the frame; the event is not
 * passed on.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RunOpenRecordDetailAction implements ActionListener {
	private final MainFrame owner;

	RunOpenRecordDetailAction(MainFrame owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		MainFrame.runOpenRecordDetail(owner);
	}
}
