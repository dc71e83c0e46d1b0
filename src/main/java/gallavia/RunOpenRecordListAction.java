/*
 * On each action, calls the frame's static runOpenRecordList with the frame; the event is not
 * passed on.
 */
package gallavia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RunOpenRecordListAction implements ActionListener {
	private final MainFrame owner;

	RunOpenRecordListAction(MainFrame owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		MainFrame.runOpenRecordList(owner);
	}
}
